/*
 * Drives ProfileActivity, MentionActivity, ProfilePhotoActivity and the UserAction dialog under
 * Robolectric against the ApiStandIn server that StandIn.start brings up before each test, signed
 * in as "me". Each test opens a screen with an intent and uses waitFor to run the main looper
 * until the server's answers reach the views. It then checks counts, visibilities, started
 * intents, toasts and written files. Paging tests scroll the NestedScrollView to its end to ask
 * for the next page, and some change server.state between requests. LegacyStorageRequest lets
 * queued downloads target any public folder.
 */
package ir.obvito.instafarsi.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.dialogs.UserAction;
import ir.obvito.instafarsi.utility.app.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Kept so tests can edit the server's post list through server.state.posts, or hold the
     * server's lock while an activity loads.
     */
    ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, followed by a sign-in, so each screen opens with "me" as
        // the viewer and no state carries over from an earlier test.
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    /** Lets the main looper (and its delayed tasks) run until the stand-in's answers have landed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 rounds. Each round sleeps 10 ms of real time so the network threads can
        // progress, then moves the main looper's clock on 100 ms. At worst this is about 3 s of
        // wall time and 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that never came true fails the test
        // here instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Passes the two extras the activity reads, userpk and username. setup runs create, start and
     * resume, so the first requests have been sent when this returns.
     */
    static ProfileActivity open(String pk, String username) {
        Intent intent = new Intent(Config.context, ProfileActivity.class).putExtra("userpk", pk).putExtra("username", username);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view at id is not a TextView, and NullPointerException
        // if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void scrollToEnd(View root) {
        NestedScrollView scroll = root.findViewById(R.id.nestedScrollView);
        // 100000 is far past any content height; scrollTo clamps it to the bottom, which is where
        // the activity asks for the next page.
        scroll.scrollTo(0, 100000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void publicProfileShowsCountsBioAndTwoPages() throws Exception {
        // pk "2" is the public profile; the counts, bio and 15 first-page posts asserted below
        // come from the server's data for it.
        ProfileActivity activity = open("2", "public_user");
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.recycleGrid);
        // The grid adapter appearing is taken as the sign that info and the first page have both
        // landed.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("16", text(root, R.id.lblFollowersCount));
        assertEquals("1", text(root, R.id.lblFollowingCount));
        assertEquals("20", text(root, R.id.lblMediaCount));
        assertTrue(text(root, R.id.lblBio).startsWith("سفر و طبیعت @me\nhttps://example.com/public"));
        assertEquals(15, grid.getAdapter().getItemCount());
        // Reaching the bottom the first time sends the request for the second page.
        scrollToEnd(root);
        // Back at the bottom before the page has come: the page is asked for once.
        ((NestedScrollView) root.findViewById(R.id.nestedScrollView)).scrollBy(0, -1);
        scrollToEnd(root);
        // 20 is the 15 first-page posts plus 5 from the second page.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Extra real and looper time lets a second page request, if the repeated scroll had sent
        // one, arrive and add posts. The count staying at 20 shows the page was asked for once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, grid.getAdapter().getItemCount());
        // The last post of the list mode is a post again, not the loading footer (view type 1).
        assertEquals(0, activity.adapter.getItemViewType(19));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFailedLaterPageKeepsTheListsAndIsAskedAgain() throws Exception {
        ProfileActivity activity = open("2", "public_user");
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.recycleGrid);
        waitFor(() -> grid.getAdapter() != null);
        // The post that the next page starts after is gone for a moment.
        ApiStandIn.Post cursor = server.state.posts.stream().filter(p -> activity.max_next_id.equals(p.pk + "_2")).findFirst().get();
        server.state.posts.remove(cursor);
        scrollToEnd(root);
        // Right after the scroll, index 14, the last of the 15 slots, reports view type 1, the
        // loading footer, while the request is in flight.
        assertEquals(1, activity.adapter.getItemViewType(14));
        // Waits for either outcome: the footer turning back into a post, or the private notice
        // showing. The next lines then reject the second one.
        waitFor(() -> activity.adapter.getItemViewType(14) == 0 || root.findViewById(R.id.lblPrivate).getVisibility() == View.VISIBLE);
        // A failed later page must leave the notice hidden and the grid visible with its first
        // page.
        assertEquals(View.GONE, root.findViewById(R.id.lblPrivate).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // With the cursor post back, the retried request can succeed.
        server.state.posts.add(cursor);
        ((NestedScrollView) root.findViewById(R.id.nestedScrollView)).scrollBy(0, -1);
        scrollToEnd(root);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aFailedInfoRequestEndsTheSpinnerAndSaysSo() throws Exception {
        // The test relies on pk "999" making the info request fail.
        ProfileActivity activity = open("999", "nobody");
        // The spinner going GONE marks that the failure was handled, and the toast checked next is
        // the error message.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("خطا در دریافت اطلاعات", ShadowToast.getTextOfLatestToast());
    }

    @Test
    // Half a phone's screen, as in split-screen, so that the private notice scrolls.
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h250dp")
    public void privateProfileShowsTheFeedOnlyToFollowers() throws Exception {
        // pk "4" is private and not followed by "me": the notice shows while the tabs and grid
        // stay hidden.
        ProfileActivity stranger = open("4", "private_stranger");
        waitFor(() -> stranger.findViewById(R.id.lblPrivate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stranger.findViewById(R.id.relTabs).getVisibility());
        assertEquals(View.GONE, stranger.findViewById(R.id.recycleGrid).getVisibility());
        // No feed, so the bottom of the page asks for no page.
        scrollToEnd(stranger.getWindow().getDecorView());
        // A scroll position above zero shows the short screen really made the notice scroll, so
        // the scroll reached an end where a page request could fire.
        assertTrue(((NestedScrollView) stranger.findViewById(R.id.nestedScrollView)).getScrollY() > 0);
        // MentionActivity, given only the username, reaches the same private notice, and scrolling
        // it to the end must not throw either.
        Intent mention = new Intent(Config.context, MentionActivity.class).putExtra("username", "private_stranger");
        MentionActivity byName = Robolectric.buildActivity(MentionActivity.class, mention).setup().get();
        waitFor(() -> byName.findViewById(R.id.lblPrivate).getVisibility() == View.VISIBLE);
        scrollToEnd(byName.getWindow().getDecorView());
        // On a private profile that is not followed, clicking the followers count starts nothing.
        stranger.findViewById(R.id.lblFollowersCount).performClick();
        assertNull(shadowOf(stranger).getNextStartedActivity());

        // pk "3" is private but followed by "me", so its two posts show and the notice stays
        // hidden.
        ProfileActivity friend = open("3", "private_followed");
        RecyclerView grid = friend.findViewById(R.id.recycleGrid);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, friend.findViewById(R.id.lblPrivate).getVisibility());
    }

    @Test
    public void tabsSwitchBetweenGridListAndLargePhoto() throws Exception {
        ProfileActivity activity = open("2", "public_user");
        // One view per tab: the grid, the single-column list (recycleSingel) and the large-photo
        // box. The asserts below show exactly one of them visible at a time.
        View grid = activity.findViewById(R.id.recycleGrid), list = activity.findViewById(R.id.recycleSingel), photo = activity.findViewById(R.id.linPhoto);
        waitFor(() -> ((RecyclerView) grid).getAdapter() != null);
        activity.findViewById(R.id.lblListMode).performClick();
        // The list tab holds the same 15 first-page posts as the grid.
        assertEquals(15, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(grid.getVisibility(), list.getVisibility(), photo.getVisibility()));
        activity.findViewById(R.id.lblImgProfileMax).performClick();
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(grid.getVisibility(), list.getVisibility(), photo.getVisibility()));
        // On the photo tab, the download label does not download here. It opens
        // ProfilePhotoActivity with the viewed pk.
        activity.findViewById(R.id.lblDownload).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilePhotoActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("2", download.getStringExtra("pk"));
        activity.findViewById(R.id.lblGridMode).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(grid.getVisibility(), list.getVisibility(), photo.getVisibility()));
    }

    @Test
    public void screenshotWaitsForTheFeedAndMakesItsFolders() throws Exception {
        ProfileActivity activity;
        // The stand-in answers one call at a time, under its own lock: holding it keeps the feed away.
        synchronized (server) {
            activity = open("2", "public_user");
            // With no feed yet, the click only shows the wait toast and writes nothing, so the
            // external storage root stays empty.
            activity.findViewById(R.id.lblScreenShut).performClick();
            assertEquals("تا اتمام بارگزاری شکیبا باشید", ShadowToast.getTextOfLatestToast());
            assertEquals(0, Environment.getExternalStorageDirectory().list().length);
        }
        // Leaving the synchronized block lets the server answer, and the adapter appears once the
        // feed has come.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycleGrid)).getAdapter() != null);
        activity.findViewById(R.id.lblScreenShut).performClick();
        assertEquals("اسکرین شات ذخیره شد", ShadowToast.getTextOfLatestToast());
        // The root was empty before, so listFiles()[0] is the app folder the screenshot created;
        // the shot is in its Screenshots subfolder.
        File shots = new File(Environment.getExternalStorageDirectory().listFiles()[0], "Screenshots");
        // The file name begins with the username and an underscore. A length above zero shows an
        // image was really written.
        assertTrue(shots.listFiles()[0].getName().startsWith("public_user_"));
        assertTrue(shots.listFiles()[0].length() > 0);
    }

    @Test
    public void followersAndFollowingOpenForTheViewedProfile() throws Exception {
        ProfileActivity activity = open("2", "public_user");
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycleGrid)).getAdapter() != null);
        // The followers title opens FollowersActivity for the viewed pk "2", not the viewer, with
        // the followers count as the text extra "total".
        activity.findViewById(R.id.lblFollowersTitle).performClick();
        Intent followers = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowersActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("2", followers.getStringExtra("pk"));
        assertEquals("16", followers.getStringExtra("total"));
        // The following count opens FollowingActivity for the same viewed pk.
        activity.findViewById(R.id.lblFollowingCount).performClick();
        Intent following = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowingActivity.class.getName(), following.getComponent().getClassName());
        assertEquals("2", following.getStringExtra("pk"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mentionFindsThePkFromTheUsername() throws Exception {
        Intent intent = new Intent(Config.context, MentionActivity.class).putExtra("username", "public_user");
        // MentionActivity is given only a username, so it has to find the pk before loading info
        // and feed.
        MentionActivity activity = Robolectric.buildActivity(MentionActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.recycleGrid);
        waitFor(() -> grid.getAdapter() != null);
        // userpk "2" shows the username lookup resolved to public_user's pk.
        assertEquals("2", activity.userpk);
        assertEquals("16", text(root, R.id.lblFollowersCount));
        assertEquals(15, grid.getAdapter().getItemCount());
        // The options label passes the username on to the activity it starts.
        activity.findViewById(R.id.lblUserOption).performClick();
        assertEquals("public_user", shadowOf(activity).getNextStartedActivity().getStringExtra("username"));
        // Back at the bottom before the page has come: the page is asked for once.
        scrollToEnd(root);
        ((NestedScrollView) root.findViewById(R.id.nestedScrollView)).scrollBy(0, -1);
        scrollToEnd(root);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // As in the ProfileActivity paging test, extra time shows the second page was added only
        // once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.lblScreenShut).performClick();
        // The shot is written under InstaFarsi/Screenshots in external storage.
        String shot = new File(Environment.getExternalStorageDirectory(), "InstaFarsi/Screenshots").list()[0];
        // Expected name: username, underscore, a four-digit group and two-digit groups for date
        // and time, then .jpg. The name is the assert message, so a mismatch shows it.
        assertTrue(shot, shot.matches("public_user_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
    }

    /** Public folders of any name, as the device's legacy storage gives an app that targets sdk 23. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The Request this shadow belongs to, returned from the method below so calls on it can
         * chain.
         */
        @RealObject
        DownloadManager.Request request;

        /**
         * Resolves the public folder for dirType, creates it with any parents, and sets the
         * destination to subPath inside it. mkdirs returns false when the folder already exists,
         * and that result is ignored.
         */
        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    @Test
    public void profilePhotoDownloadWaitsForTheAddress() {
        // Granted up front, so the click gets past the permission step and reaches the address
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With pk "999", no photo address ever arrives.
        Intent intent = new Intent(Config.context, ProfilePhotoActivity.class).putExtra("pk", "999");
        ProfilePhotoActivity activity = Robolectric.buildActivity(ProfilePhotoActivity.class, intent).setup().get();
        activity.findViewById(R.id.lblDownload).performClick();
        // Without an address, the click only shows the wait toast and queues no download.
        assertEquals("تا اتمام بارگزاری شکیبا باشید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = LegacyStorageRequest.class)
    public void userOptionsOpenTheProfilePhotoThatDownloadsAfterPermission() throws Exception {
        ProfileActivity profile = open("2", "public_user");
        // The options label starts UserAction; the test builds it from that intent, as the system
        // would.
        profile.findViewById(R.id.lblUserOption).performClick();
        Intent options = shadowOf(profile).getNextStartedActivity();
        UserAction userAction = Robolectric.buildActivity(UserAction.class, options).setup().get();
        assertEquals("public_user", ((TextView) userAction.findViewById(R.id.lblTitle)).getText().toString());
        userAction.findViewById(R.id.lblProfilePhoto).performClick();
        Intent intent = shadowOf(userAction).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("pk"));
        // UserAction's intent carries pk "2", and that intent is what starts ProfilePhotoActivity.
        ProfilePhotoActivity activity = Robolectric.buildActivity(ProfilePhotoActivity.class, intent).setup().get();
        // boxLoading going GONE marks that the photo address has arrived.
        waitFor(() -> activity.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        // downloadUrl is the server's HD picture for pk 2.
        assertTrue(activity.downloadUrl.endsWith("/media/u/2_hd.jpg"));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the permission, the click requests it with code 200 and queues nothing.
        activity.findViewById(R.id.lblDownload).performClick();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(dm).getRequestCount());
        // The permission is granted, then the result is delivered by hand as the system would.
        // This lets the activity go on to queue the download.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The queued request uses downloadUrl and goes into a Profiles folder named after the pk.
        // The LegacyStorageRequest shadow lets this path be built.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(activity.downloadUrl, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Profiles/2.jpg"));
    }
}
