/*
 * Wraps the user object of a getProfileInfo reply.
 */
package ir.obvito.instafarsi.models.instagram.profilepic;

import com.google.gson.annotations.SerializedName;

public class ProfileModel {

    @SerializedName("user")
    private User mUser;

    public User getUser() {
        return mUser;
    }

}
