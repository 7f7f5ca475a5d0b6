/*
 * Runs the app's IntentServices under Robolectric against a local ApiStandIn and checks what they
 * did, either by reading the server's state directly or by fetching the media back through the
 * app's own API interface. Before each test, setUp takes the server from StandIn.start and signs
 * in. Each test then starts a service with string extras through run and asserts on likes, saves,
 * comments or the request queued with DownloadManager.
 */
package ir.obvito.instafarsi.services;

import static ir.obvito.instafarsi.StandIn.contentType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.models.instagram.media.MediaItem;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    /**
     * Extras come as alternating key and value strings; an odd count throws
     * ArrayIndexOutOfBoundsException, because extras[i + 1] is read for the last key. handleIntent
     * hands the intent to the service on the test thread, and the assertions after run rely on the
     * service's requests having finished by then.
     */
    private void run(Class<? extends IntentService> service, String... extras) {
        Intent intent = new Intent(Config.context, service);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    private MediaItem media(String id) {
        return ApiProvider.initInterface(true, false).getMediaInfo(ApiConfig.userAgent, contentType, id, ApiBuilder.requestBuilder(""))
                .toBlocking().first().getItems().get(0);
    }

    @Test
    public void likeThenUnlike() {
        run(LikeService.class, "mediaId", "201_2");
        assertTrue(media("201_2").getHasLiked());
        // Unlike removes every like by the viewer, yet the count stays at 1 afterwards, so the
        // post starts with one like from another user.
        assertEquals(2, (long) media("201_2").getLikeCount());
        run(UnlikeService.class, "mediaId", "201_2");
        assertFalse(media("201_2").getHasLiked());
        assertEquals(1, (long) media("201_2").getLikeCount());
    }

    @Test
    public void saveThenUnsave() {
        run(SaveMediaService.class, "mediaId", "202_2");
        // Saves are [post pk, user pk] pairs. 202 is the post part of "202_2", and 1 is the
        // signed-in user's pk, as replyKeepsItsTarget also asserts.
        assertTrue(server.state.saves.stream().anyMatch(s -> s[0] == 202 && s[1] == 1));
        run(UnSaveMediaService.class, "mediaId", "202_2");
        // The check ignores the user, so it passes only if no save of post 202 by anyone is left.
        assertFalse(server.state.saves.stream().anyMatch(s -> s[0] == 202));
    }

    @Test
    public void replyKeepsItsTarget() {
        run(SendCommentService.class, "mediaId", "207_2", "Comments", "ممنون @sara", "targetId", "1");
        // addComment appends to the list, so the reply is its last element.
        ApiStandIn.Comment reply = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("ممنون @sara", reply.text);
        assertEquals(1L, (long) reply.replied_to_comment_id);
        assertEquals(1L, reply.user);
        // 17 after the reply means the post started with 16 comments.
        assertEquals(17, (long) media("207_2").getCommentCount());
    }

    @Test
    public void replyToAnotherPostsCommentIsRefused() {
        run(SendCommentService.class, "mediaId", "207_2", "Comments", "سلام", "targetId", "8");
        // Comment 8 is not on post 207, so addComment fails with "Reply target not found". The
        // test expects the server to hold 18 comments in all, and the count shows the rejected
        // reply added none.
        assertEquals(18, server.state.comments.size());
    }

    @Test
    public void apkGoesToTheAppFolder() {
        run(DownloadApkService.class, "downloadUrl", server.base() + "media/app.apk", "fileName", "InstaFarsi_NewVersion");
        DownloadManager dm = (DownloadManager) Config.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        // Robolectric's DownloadManager only records the request, so the test checks where the
        // file would be saved. The path ends in the InstaFarsi folder plus the fileName extra with
        // ".apk" added.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/InstaFarsi/InstaFarsi_NewVersion.apk"));
    }
}
