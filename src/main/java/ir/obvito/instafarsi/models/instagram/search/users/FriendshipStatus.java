/*
 * Holds the relationship flags for one user in a search result. Gson fills the five Boolean fields
 * from the matching JSON keys, and the getters and setters expose them unchanged.
 */
package ir.obvito.instafarsi.models.instagram.search.users;

import com.google.gson.annotations.SerializedName;

/**
 * A class with the same simple name sits in the searchresult.hashtag package and maps only three
 * of these keys, so an import must pick one by package. Gson skips JSON keys that have no field,
 * so either class can read the same JSON object without error.
 */
public class FriendshipStatus {

    @SerializedName("following")
    private Boolean mFollowing;
    @SerializedName("incoming_request")
    private Boolean mIncomingRequest;
    @SerializedName("is_bestie")
    private Boolean mIsBestie;
    @SerializedName("is_private")
    private Boolean mIsPrivate;
    @SerializedName("outgoing_request")
    private Boolean mOutgoingRequest;

    public Boolean getFollowing() {
        return mFollowing;
    }

    public void setFollowing(Boolean following) {
        mFollowing = following;
    }

    public Boolean getIncomingRequest() {
        return mIncomingRequest;
    }

    public void setIncomingRequest(Boolean incomingRequest) {
        mIncomingRequest = incomingRequest;
    }

    public Boolean getIsBestie() {
        return mIsBestie;
    }

    public void setIsBestie(Boolean isBestie) {
        mIsBestie = isBestie;
    }

    public Boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public Boolean getOutgoingRequest() {
        return mOutgoingRequest;
    }

    public void setOutgoingRequest(Boolean outgoingRequest) {
        mOutgoingRequest = outgoingRequest;
    }

}
