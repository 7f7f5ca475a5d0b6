/*
 * Drives PostViewActivity on single posts from the seed. open passes the media id and waits for
 * the scroll view to become visible, which marks the post as loaded. The await helper is shared
 * with CommentsActivityTest. Likes are checked in two steps: the on-screen count changes at once,
 * then the started service is run by hand and server.state.likes is read. The remaining tests
 * cover a failed load, double-tap, caption links and the own-post flags passed to the options and
 * comment screens.
 */
package ir.obvito.instafarsi.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.dialogs.PostAction;
import ir.obvito.instafarsi.services.LikeService;
import ir.obvito.instafarsi.services.UnlikeService;
import ir.obvito.instafarsi.utility.app.Config;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class PostViewActivityTest {
    ApiStandIn server;
    PostViewActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    /** Lets the io thread answer and the main looper deliver it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 s in all. Each round gives the background call time
        // to answer and then drains the main looper, and the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void open(String id) throws InterruptedException {
        activity = Robolectric.buildActivity(PostViewActivity.class, new Intent().putExtra("id", id)).setup().get();
        await(() -> activity.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedService();
    }

    private void runService(Intent intent, Class<? extends android.app.IntentService> type) {
        // The intent must name the expected service before that service is run, so the wrong
        // service fails as a name mismatch.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(type, intent).create().handleIntent();
    }

    /**
     * A post counts as liked when server.state.likes holds the pair [post, 1].
     */
    private boolean liked(long post) {
        return server.state.likes.stream().anyMatch(l -> l[0] == post && l[1] == 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsThePostFromTheTop() throws Exception {
        open("207_2");
        assertEquals("public_user", text(R.id.lblUserName));
        assertEquals("جنگل های شمال #سفر @reza", text(R.id.lblCaption));
        assertEquals("3", text(R.id.lblLikeCount));
        // The post reports 16 comments, the two pages seen in ApiTest, while this screen's own
        // list shows only 2 of them.
        assertEquals("16", text(R.id.lblCommentCount));
        RecyclerView comments = activity.findViewById(R.id.recycleComments);
        assertEquals(2, comments.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the scroll position is still 0, so the post opens at its top and not at
        // the comments.
        assertEquals(0, activity.findViewById(R.id.nestedScrollView).getScrollY());
        // The avatar on the first comment opens that commenter's profile, pk "5".
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgProfile).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("5", profile.getStringExtra("userpk"));
    }

    @Test
    public void aFailedRequestEndsTheSpinnerAndSaysSo() throws Exception {
        // 999_9 is not in the seed, so open's wait for visible content would never end. Here the
        // failed call must hide the spinner, show the error toast and leave the content hidden.
        activity = Robolectric.buildActivity(PostViewActivity.class, new Intent().putExtra("id", "999_9")).setup().get();
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("خطا در دریافت اطلاعات", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.nestedScrollView).getVisibility());
    }

    @Test
    public void likeThenUnlikeReachesTheStandIn() throws Exception {
        open("201_2");
        activity.findViewById(R.id.lblLikeIcon).performClick();
        // 201_2 starts at 1 like. The tap makes it 2 and LikeService records it; the next tap
        // returns it to 1 and UnlikeService removes it.
        assertEquals("2", text(R.id.lblLikeCount));
        runService(next(), LikeService.class);
        assertTrue(liked(201));
        activity.findViewById(R.id.lblLikeIcon).performClick();
        assertEquals("1", text(R.id.lblLikeCount));
        runService(next(), UnlikeService.class);
        assertFalse(liked(201));
    }

    private void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two down and up pairs at the same point, 100 ms apart with 50 ms presses, make up one
        // double tap.
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    @Test
    public void doubleTapLikesOnce() throws Exception {
        open("201_2");
        doubleTap(activity.findViewById(R.id.imgPhoto));
        doubleTap(activity.findViewById(R.id.imgPhoto));
        // After two double taps the count is 2, one more than the seed's 1, so a repeated double
        // tap does not unlike the post or add a second like.
        assertEquals("2", text(R.id.lblLikeCount));
        runService(next(), LikeService.class);
        assertTrue(liked(201));
    }

    private Intent clickWord(String word) {
        Spanned caption = (Spanned) ((TextView) activity.findViewById(R.id.lblCaption)).getText();
        // The ClickableSpan covering the word's first character is taken, and its onClick is
        // called directly, so no touch position is needed.
        int at = caption.toString().indexOf(word);
        caption.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(activity.findViewById(R.id.lblCaption));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void captionLinksOpenTagAndMentionInTheDarkTheme() throws Exception {
        Config.setDarkTheme(true);
        open("207_2");
        // The tag span passes the tag without '#' to HashtagActivity, and the mention span passes
        // the name without '@' to MentionActivity.
        Intent tag = clickWord("#سفر");
        assertEquals(HashtagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("سفر", tag.getStringExtra("tag"));
        Intent mention = clickWord("@reza");
        assertEquals(MentionActivity.class.getName(), mention.getComponent().getClassName());
        assertEquals("reza", mention.getStringExtra("username"));
    }

    private Intent options(String id) throws InterruptedException {
        open(id);
        // The options button starts PostAction, carrying the media id along with ownership, media
        // type and file URL.
        activity.findViewById(R.id.lblOption).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostAction.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("mediaId"));
        return intent;
    }

    @Test
    public void optionsAndCommentsAreOwnOnlyForTheViewersPost() throws Exception {
        // 101_1 is the viewer's post, so isOwn and the comments screen's isown are both true. Each
        // check uses the opposite default, so a missing extra fails.
        assertTrue(options("101_1").getBooleanExtra("isOwn", false));
        activity.findViewById(R.id.lblCommentCount).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isown", false));
        // 204_2 belongs to someone else and is a video: isOwn is false, the media type is mp4, and
        // the file URL ends in 204_2.mp4.
        Intent other = options("204_2");
        assertFalse(other.getBooleanExtra("isOwn", true));
        activity.findViewById(R.id.lblCommentIcon).performClick();
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isown", true));
        assertEquals("mp4", other.getStringExtra("mediaType"));
        assertTrue(other.getStringExtra("fileUrl").endsWith("204_2.mp4"));
    }
}
