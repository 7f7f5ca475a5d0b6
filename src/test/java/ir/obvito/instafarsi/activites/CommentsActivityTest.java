/*
 * Drives CommentsActivity against the seeded server. open starts it with the media id and an
 * own-post flag, then waits with PostViewActivityTest.await until the adapter holds the expected
 * rows. row idles the main looper so pending binds finish before it reads a view holder. Paging is
 * triggered by scrolling the outer NestedScrollView, so scrollToBottom moves that view to the
 * list's bottom edge. Sending runs SendCommentService by hand, and deleting is checked in
 * server.state.
 */
package ir.obvito.instafarsi.activites;

import static ir.obvito.instafarsi.activites.PostViewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.services.SendCommentService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    ApiStandIn server;
    CommentsActivity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn("me", "secret");
    }

    private void open(String id, boolean own, int rows) throws InterruptedException {
        activity = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("id", id).putExtra("isown", own)).setup().get();
        list = activity.findViewById(R.id.recycleComments);
        // The first page arrives from a background call, hence the wait on the row count: 15 for
        // post 207_2.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private View row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be read.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void scrollToBottom() {
        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollView);
        // This scroll offset puts the list's bottom edge at the bottom of the visible area.
        scroll.scrollTo(0, list.getBottom() - scroll.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pagesUntilNoMore() throws Exception {
        open("207_2", false, 15);
        // 207_2 is not the viewer's post, so its comments show no delete link.
        assertEquals(View.GONE, row(0, R.id.lblDelete).getVisibility());
        scrollToBottom();
        assertEquals(16, list.getAdapter().getItemCount());
        // Back at the bottom before the page has come: the page is asked for once.
        ((NestedScrollView) activity.findViewById(R.id.nestedScrollView)).scrollBy(0, -1);
        scrollToBottom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // activity.list reaches 16 (the 15 already shown plus 1 from the second page) and hasMore
        // turns false. The sleep and the extra idle give a second request time to land, and its
        // answer would push the size past 16.
        await(() -> activity.list.size() == 16 && !activity.hasMore);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, activity.list.size());
        // With hasMore false, reaching the bottom again asks for nothing, and the count stays 16.
        scrollToBottom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void replyAndSend() throws Exception {
        open("207_2", false, 15);
        // Replying to row 0 prefills the field with a space and @sara.
        row(0, R.id.lblReply).performClick();
        EditText text = activity.findViewById(R.id.txtComment);
        assertEquals(" @sara", text.getText().toString());
        text.setText("@sara ممنون");
        shadowOf(activity).setCurrentFocus(text);
        activity.findViewById(R.id.lblBtnSend).performClick();
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(SendCommentService.class.getName(), intent.getComponent().getClassName());
        // The service runs synchronously here, so the comment is already the last entry in
        // state.comments when it is read, with media 207 taken from id 207_2.
        Robolectric.buildIntentService(SendCommentService.class, intent).create().handleIntent();
        ApiStandIn.Comment sent = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("@sara ممنون", sent.text);
        assertEquals(207, sent.media);
        // The field is empty now: send again sends nothing.
        activity.findViewById(R.id.lblBtnSend).performClick();
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void deleteOnOwnPost() throws Exception {
        // Own post 101_1 has a single comment. Its delete link is visible, and the click empties
        // the list and removes every server comment for media 101.
        open("101_1", true, 1);
        assertEquals(View.VISIBLE, row(0, R.id.lblDelete).getVisibility());
        row(0, R.id.lblDelete).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(server.state.comments.stream().anyMatch(c -> c.media == 101));
    }
}
