/*
 * Holds one page of hashtag search results as Gson reads it. The results array becomes a list of
 * HashtagResult, one per element in array order, alongside the has_more flag and the rank_token
 * and status strings, each behind a plain getter and setter.
 */
package ir.obvito.instafarsi.models.instagram.search.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashtagModel {

    /**
     * Boxed, so it is null when the key is missing; nothing in this class reads or checks it.
     */
    @SerializedName("has_more")
    private Boolean mHasMore;
    @SerializedName("rank_token")
    private String mRankToken;
    @SerializedName("results")
    private List<HashtagResult> mResults;
    @SerializedName("status")
    private String mStatus;

    public Boolean getHasMore() {
        return mHasMore;
    }

    public void setHasMore(Boolean hasMore) {
        mHasMore = hasMore;
    }

    public String getRankToken() {
        return mRankToken;
    }

    public void setRankToken(String rankToken) {
        mRankToken = rankToken;
    }

    public List<HashtagResult> getResults() {
        return mResults;
    }

    public void setResults(List<HashtagResult> results) {
        mResults = results;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
