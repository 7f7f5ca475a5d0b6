/*
 * Holds three relationship flags, following, is_bestie and outgoing_request, as Boolean fields
 * that Gson fills from the matching keys. Each is null when its key is missing.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

/**
 * Only these three keys are read; Gson skips any other keys in the same JSON object.
 */
public class FriendshipStatus {

    @SerializedName("following")
    private Boolean mFollowing;
    @SerializedName("is_bestie")
    private Boolean mIsBestie;
    @SerializedName("outgoing_request")
    private Boolean mOutgoingRequest;

    public Boolean getFollowing() {
        return mFollowing;
    }

    public void setFollowing(Boolean following) {
        mFollowing = following;
    }

    public Boolean getIsBestie() {
        return mIsBestie;
    }

    public void setIsBestie(Boolean isBestie) {
        mIsBestie = isBestie;
    }

    public Boolean getOutgoingRequest() {
        return mOutgoingRequest;
    }

    public void setOutgoingRequest(Boolean outgoingRequest) {
        mOutgoingRequest = outgoingRequest;
    }

}
