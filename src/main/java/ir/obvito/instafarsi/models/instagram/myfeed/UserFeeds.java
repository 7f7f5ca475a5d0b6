/*
 * Holds one page of a user's posts from getUserFeedFirst or getUserFeed.
 */
package ir.obvito.instafarsi.models.instagram.myfeed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFeeds {

    @SerializedName("items")
    private List<FeedItem> mItems;
    @SerializedName("more_available")
    private Boolean mMoreAvailable;
    /**
     * Passed back as maxId to getUserFeed for the page after this one; more_available tells
     * whether to ask.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;

    public List<FeedItem> getItems() {
        return mItems;
    }

    public Boolean getMoreAvailable() {
        return mMoreAvailable;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

}
