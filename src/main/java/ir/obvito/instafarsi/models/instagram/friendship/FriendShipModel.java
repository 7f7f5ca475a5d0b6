/*
 * Holds the following flag of a getFriendship reply; it is null when the key is absent.
 */
package ir.obvito.instafarsi.models.instagram.friendship;

import com.google.gson.annotations.SerializedName;

public class FriendShipModel {

    @SerializedName("following")
    private Boolean mFollowing;

    public Boolean getFollowing() {
        return mFollowing;
    }

}
