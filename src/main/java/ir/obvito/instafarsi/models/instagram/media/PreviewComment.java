/*
 * Holds one preview comment of a MediaItem: its text and author as Gson reads them. Unlike
 * Comment, it keeps no pk.
 */
package ir.obvito.instafarsi.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import ir.obvito.instafarsi.models.instagram.profilepic.User;

public class PreviewComment {

    @SerializedName("text")
    private String mText;
    @SerializedName("user")
    private User mUser;

    public String getText() {
        return mText;
    }

    public User getUser() {
        return mUser;
    }

}
