/*
 * Checks the Retrofit ApiInterface against the ApiStandIn server, comparing profile, feed, comment
 * and friendship answers with the server's seed and following paging through next max ids. setUp
 * resets the server and points ApiConfig at it through StandIn.start, then signs in as "me", and
 * only then builds the interface. That order matters because the bases must already be set when
 * the interface is built. Each call blocks on the first emission of its observable, so an HTTP
 * error surfaces as an exception in the test.
 */
package ir.obvito.instafarsi;

import static ir.obvito.instafarsi.StandIn.contentType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ir.obvito.instafarsi.models.instagram.comments.CommentModel;
import ir.obvito.instafarsi.models.instagram.myfeed.UserFeeds;
import ir.obvito.instafarsi.models.instagram.profilepic.User;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiInterface;
import ir.obvito.instafarsi.retrofit.ApiProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    ApiInterface api;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn("me", "secret");
        api = ApiProvider.initInterface(true, false);
    }

    @Test
    public void profileInfoCountsFromState() {
        // toBlocking().first() waits for the single response and rethrows a failed call, so any
        // error status fails the test at this line.
        User user = api.getProfileInfo("2").toBlocking().first().getUser();
        assertEquals("public_user", user.getUsername());
        assertEquals(16, (long) user.getFollowerCount());
        assertEquals(20, (long) user.getMediaCount());
        assertFalse(user.getIsPrivate());
        // The picture URL starts with webBase, which StandIn.start set to the server's base, so
        // media links point at the same server.
        assertTrue(user.getHdProfilePicUrlInfo().getUrl().startsWith(ApiConfig.webBase));
    }

    @Test
    public void feedComesInTwoPages() {
        // The first page holds 15 posts with more available. The second request passes that page's
        // next max id and gets the last 5 with no further id, 20 in all, which matches the media
        // count of 20 above.
        UserFeeds first = api.getUserFeedFirst(ApiConfig.userAgent, contentType, "2").toBlocking().first();
        assertEquals(15, first.getItems().size());
        assertTrue(first.getMoreAvailable());
        assertTrue(first.getItems().get(5).getHasLiked());
        UserFeeds second = api.getUserFeed(ApiConfig.userAgent, contentType, "2", first.getNextMaxId()).toBlocking().first();
        assertEquals(5, second.getItems().size());
        assertFalse(second.getMoreAvailable());
        assertNull(second.getNextMaxId());
        assertEquals("188_2", second.getItems().get(4).getId());
    }

    @Test
    public void commentsComeInTwoPages() {
        // An empty max id asks for the first page. That page holds 15 comments and the next one 1,
        // so post 207_2 has 16 comments.
        CommentModel first = api.getComments(ApiConfig.userAgent, contentType, "207_2", "").toBlocking().first();
        assertEquals(15, first.getComments().size());
        assertTrue(first.getHasMoreComments());
        CommentModel second = api.getComments(ApiConfig.userAgent, contentType, "207_2", first.getNextMaxId()).toBlocking().first();
        assertEquals(1, second.getComments().size());
        assertFalse(second.getHasMoreComments());
        assertEquals("sara", second.getComments().get(0).getUser().getUsername());
    }

    @Test
    public void privateProfileOpensOnlyToFollowers() {
        // User 3 is private but followed, so its feed answers with 2 posts. User 4 is private and
        // not followed, so the server answers 400, which first() throws as an HttpException.
        assertTrue(api.getFriendship(ApiConfig.userAgent, contentType, "3").toBlocking().first().getFollowing());
        assertEquals(2, api.getUserFeedFirst(ApiConfig.userAgent, contentType, "3").toBlocking().first().getItems().size());
        assertFalse(api.getFriendship(ApiConfig.userAgent, contentType, "4").toBlocking().first().getFollowing());
        try {
            api.getUserFeedFirst(ApiConfig.userAgent, contentType, "4").toBlocking().first();
            fail("a stranger's private feed was served");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // login returns a Response wrapper, so a refused password comes back as a 400 status with
        // a null body rather than as an exception.
        Response<?> response = StandIn.login("me", "wrong");
        assertEquals(400, response.code());
        assertNull(response.body());
    }
}
