/*
 * Covers the hashtag, followers and following lists and a profile feed row, against the server
 * that StandIn resets. It reuses ProfileActivityTest's open, scrollToEnd and waitFor helpers. Like
 * and bookmark clicks only start an IntentService. runStartedService takes that intent from the
 * activity's shadow and runs it synchronously, after which server.state shows the change. has
 * looks for a matching pair in the server's likes or saves.
 */
package ir.obvito.instafarsi.activites;

import static ir.obvito.instafarsi.activites.ProfileActivityTest.open;
import static ir.obvito.instafarsi.activites.ProfileActivityTest.scrollToEnd;
import static ir.obvito.instafarsi.activites.ProfileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.utility.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    private static View row(Activity activity, int list, int position) {
        // Idling first lets pending layout bind the row before its view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the service that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedService(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedService();
        // The service class comes from the intent's component name. handleIntent runs the
        // service's work on this thread, so the server has been updated by the time this returns.
        Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    /**
     * A pair matches only when its first value is the media id and its second is 1.
     */
    private boolean has(java.util.List<long[]> pairs, long media) {
        return pairs.stream().anyMatch(p -> p[0] == media && p[1] == 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hashtagListsOnlyPostsHoldingTheTagInPages() throws Exception {
        // The tag is passed without '#'. Every item that comes back must have a caption containing
        // '#' followed by the tag, on the first page and on the second.
        Intent intent = new Intent(Config.context, HashtagActivity.class).putExtra("tag", "طبیعت");
        HashtagActivity activity = Robolectric.buildActivity(HashtagActivity.class, intent).setup().get();
        // The progress bar goes away once the first page of 15 has come. Scrolling to the end then
        // loads one more, and isLoading drops back to false.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(15, activity.feedItems.size());
        scrollToEnd(activity.getWindow().getDecorView());
        waitFor(() -> activity.feedItems.size() == 16 && !activity.isLoading);
        for (LocalFeedModel item : activity.feedItems)
            assertTrue(item.getCaption().contains("#طبیعت"));
        // Row 1 hides the play mark and row 0, a video, shows it. Clicking row 0 opens
        // PostViewActivity with its media id, 204_2.
        assertEquals(View.GONE, row(activity, R.id.recycleList, 1).findViewById(R.id.lblPlay).getVisibility());
        View video = row(activity, R.id.recycleList, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.lblPlay).getVisibility());
        video.performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("204_2", post.getStringExtra("id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followersComeInPagesAndOpenAProfile() throws Exception {
        // total arrives as a string and goes into the title. The users then arrive 15 at a time
        // and reach 16 after the scroll, and hasMore false means no third page.
        Intent intent = new Intent(Config.context, FollowersActivity.class).putExtra("pk", "2").putExtra("total", "16");
        FollowersActivity activity = Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
        waitFor(() -> activity.users.size() == 15);
        assertEquals("16 دنبال کننده", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        scrollToEnd(activity.getWindow().getDecorView());
        waitFor(() -> activity.users.size() == 16);
        assertFalse(activity.hasMore);
        // The first follower of user 2 is "me", pk "1", and clicking the row opens ProfileActivity
        // with both extras.
        row(activity, R.id.recycleList, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("userpk"));
        assertEquals("me", profile.getStringExtra("username"));

        // User 2 follows one account, which is "me".
        Intent other = new Intent(Config.context, FollowingActivity.class).putExtra("pk", "2").putExtra("total", "1");
        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class, other).setup().get();
        waitFor(() -> following.users.size() == 1);
        assertEquals("me", following.users.get(0).getUsername());
    }

    @Test
    public void feedRowLikesAndBookmarksOnTheStandIn() throws Exception {
        // The dark theme is stored before the profile opens, so the rows are built in it.
        Config.setDarkTheme(true);
        ProfileActivity activity = open("2", "public_user");
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycleGrid)).getAdapter() != null);
        // lblListMode switches to the single-column list recycleSingel, whose row 0 is post 207
        // with 3 likes.
        activity.findViewById(R.id.lblListMode).performClick();
        View row = row(activity, R.id.recycleSingel, 0);
        TextView likes = row.findViewById(R.id.lblLikeCount);
        assertEquals("3", likes.getText().toString());
        // The count goes from 3 to 4 on the screen at once, before any request. Running the
        // started service is what records the like on the server.
        row.findViewById(R.id.lblLikeIcon).performClick();
        assertEquals("4", likes.getText().toString());
        runStartedService(activity);
        assertTrue(has(server.state.likes, 207));
        // A second tap unlikes, and the service then removes the pair from server.state.likes.
        row.findViewById(R.id.lblLikeIcon).performClick();
        // An unliked heart stays visible on the dark background.
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.lblLikeIcon)).getCurrentTextColor());
        runStartedService(activity);
        assertFalse(has(server.state.likes, 207));

        // Bookmarking follows the same pattern: each tap starts a service, and running it adds or
        // removes the pair in server.state.saves.
        row.findViewById(R.id.lblBookMark).performClick();
        runStartedService(activity);
        assertTrue(has(server.state.saves, 207));
        row.findViewById(R.id.lblBookMark).performClick();
        runStartedService(activity);
        assertFalse(has(server.state.saves, 207));
        // In a feed the row stays once its bookmark is gone.
        assertEquals(15, ((RecyclerView) activity.findViewById(R.id.recycleSingel)).getAdapter().getItemCount());
        // The bookmark icon's text goes back to the ic_bookmark_off glyph.
        assertEquals(activity.getString(R.string.ic_bookmark_off), ((TextView) row.findViewById(R.id.lblBookMark)).getText().toString());

        // The comment icon opens the comments for 207_2. The default of true passed to
        // getBooleanExtra makes the check fail unless isown is actually present and false.
        row.findViewById(R.id.lblCommentIcon).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("207_2", comments.getStringExtra("id"));
        assertFalse(comments.getBooleanExtra("isown", true));
    }
}
