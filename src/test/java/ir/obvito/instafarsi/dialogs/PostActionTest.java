/*
 * Tests PostAction, which downloads and deletes posts, and UserInCommentAction, against the server
 * from StandIn with "me" signed in. Each dialog is opened with the extras it reads. For PostAction
 * these are mediaId, mediaType, isOwn and a fileUrl on the server built from the id and type. The
 * delete check spans two screens through the static Config.isDeleted. The dialog sets it,
 * PostViewActivity clears it on resume, and await from PostViewActivityTest waits on it.
 */
package ir.obvito.instafarsi.dialogs;

import static ir.obvito.instafarsi.activites.PostViewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.activites.PostViewActivity;
import ir.obvito.instafarsi.activites.ProfileActivity;
import ir.obvito.instafarsi.utility.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class PostActionTest {
    ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    private PostAction open(String mediaId, String type, boolean own) {
        // fileUrl is the base, then media/p/, the id, a dot and the type; "201_2" with "jpg" gives
        // media/p/201_2.jpg.
        Intent intent = new Intent().putExtra("mediaId", mediaId).putExtra("mediaType", type).putExtra("isOwn", own)
                .putExtra("fileUrl", server.base() + "media/p/" + mediaId + "." + type);
        return Robolectric.buildActivity(PostAction.class, intent).setup().get();
    }

    @Test
    public void downloadGoesToTheVideosFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, an mp4 is queued at once. Its file name is the mediaId plus
        // the type.
        open("204_2", "mp4", false).findViewById(R.id.lblDownload).performClick();
        DownloadManager dm = (DownloadManager) Config.context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath().endsWith("/InstaFarsi/Videos/204_2.mp4"));
    }

    @Test
    public void downloadWaitsForPermission() {
        PostAction dialog = open("201_2", "jpg", false);
        // Without the storage permission, the click requests it with code 200 and queues no
        // download.
        dialog.findViewById(R.id.lblDownload).performClick();
        DownloadManager dm = (DownloadManager) Config.context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
        assertEquals(200, shadowOf(dialog).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deleteRemovesAnOwnPost() throws Exception {
        // For a post the viewer does not own, the delete label is hidden.
        assertEquals(View.GONE, open("201_2", "jpg", false).findViewById(R.id.lblDelete).getVisibility());
        // isDeleted is static and shared, so it is cleared before this test relies on it.
        Config.isDeleted = false;
        // The post screen for "101_1" is set up and paused, as it would be behind the dialog.
        ActivityController<PostViewActivity> post = Robolectric.buildActivity(PostViewActivity.class, new Intent().putExtra("id", "101_1")).setup().pause();
        PostAction dialog = open("101_1", "jpg", true);
        dialog.findViewById(R.id.lblDelete).performClick();
        // The flag turning true marks that the delete answer arrived. By then the dialog is
        // finishing and post 101 is gone from the server.
        await(() -> Config.isDeleted);
        assertTrue(dialog.isFinishing());
        assertFalse(server.state.posts.stream().anyMatch(p -> p.pk == 101));
        // Back on the post screen, the deleted post closes.
        post.resume();
        // On resume the post screen sees the flag, finishes, and sets the flag back to false.
        assertTrue(post.get().isFinishing());
        assertFalse(Config.isDeleted);
    }

    @Test
    public void commentDialogOpensProfileAndCopies() {
        // userPk feeds the profile link and caption feeds the copy action.
        Intent intent = new Intent().putExtra("userPk", "5").putExtra("username", "sara").putExtra("caption", "چه زیبا!");
        UserInCommentAction dialog = Robolectric.buildActivity(UserInCommentAction.class, intent).setup().get();
        // The profile label opens ProfileActivity and passes userPk on under the key "userpk".
        dialog.findViewById(R.id.lblProfile).performClick();
        Intent profile = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("5", profile.getStringExtra("userpk"));
        // The copy label puts the caption into the clipboard as the first item of the primary
        // clip.
        dialog.findViewById(R.id.lblCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) Config.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("چه زیبا!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
