/*
 * Holds one page of a follower or following list. next_max_id is passed back as maxId to fetch the
 * next page.
 */
package ir.obvito.instafarsi.models.instagram.follow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowModel {

    @SerializedName("users")
    private List<FollowUser> mUsers;
    @SerializedName("next_max_id")
    private String mNextMaxId;

    public List<FollowUser> getUsers() {
        return mUsers;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

}
