/*
 * Holds one page of media returned for a hashtag, as Gson reads it. There are two lists, items of
 * Item and ranked_items of RankedItem, each built in array order. Alongside them sit a status
 * string and the paging values more_available, next_max_id, num_results and
 * auto_load_more_enabled. The getters return the stored references and the setters replace them;
 * nothing compares num_results with the size of either list.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashtagResultModel {

    @SerializedName("auto_load_more_enabled")
    private Boolean mAutoLoadMoreEnabled;
    @SerializedName("items")
    private List<Item> mItems;
    @SerializedName("more_available")
    private Boolean mMoreAvailable;
    /**
     * A String kept exactly as sent; nothing in this class builds a follow-up request from it.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;
    @SerializedName("num_results")
    private Long mNumResults;
    @SerializedName("ranked_items")
    private List<RankedItem> mRankedItems;
    @SerializedName("status")
    private String mStatus;

    public Boolean getAutoLoadMoreEnabled() {
        return mAutoLoadMoreEnabled;
    }

    public void setAutoLoadMoreEnabled(Boolean autoLoadMoreEnabled) {
        mAutoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public Boolean getMoreAvailable() {
        return mMoreAvailable;
    }

    public void setMoreAvailable(Boolean moreAvailable) {
        mMoreAvailable = moreAvailable;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

    public void setNextMaxId(String nextMaxId) {
        mNextMaxId = nextMaxId;
    }

    public Long getNumResults() {
        return mNumResults;
    }

    public void setNumResults(Long numResults) {
        mNumResults = numResults;
    }

    public List<RankedItem> getRankedItems() {
        return mRankedItems;
    }

    public void setRankedItems(List<RankedItem> rankedItems) {
        mRankedItems = rankedItems;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
