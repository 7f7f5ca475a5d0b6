/*
 * Holds one page of place search results as Gson reads it. The items array becomes a list of
 * PlaceItem in array order, alongside has_more, rank_token and status, which are kept exactly as
 * sent.
 */
package ir.obvito.instafarsi.models.instagram.search.place;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceModel {

    @SerializedName("has_more")
    private Boolean mHasMore;
    /**
     * Null when the key is absent and empty when the array is empty, so code that iterates it must
     * handle both cases.
     */
    @SerializedName("items")
    private List<PlaceItem> mItems;
    @SerializedName("rank_token")
    private String mRankToken;
    @SerializedName("status")
    private String mStatus;

    public Boolean getHasMore() {
        return mHasMore;
    }

    public void setHasMore(Boolean hasMore) {
        mHasMore = hasMore;
    }

    public List<PlaceItem> getItems() {
        return mItems;
    }

    public void setItems(List<PlaceItem> items) {
        mItems = items;
    }

    public String getRankToken() {
        return mRankToken;
    }

    public void setRankToken(String rankToken) {
        mRankToken = rankToken;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
