/*
 * Holds one comment as Gson reads it from JSON: its pk, text and author, matched by the
 * @SerializedName keys. A key absent from the reply leaves its getter returning null.
 */
package ir.obvito.instafarsi.models.instagram.comments;

import com.google.gson.annotations.SerializedName;

import ir.obvito.instafarsi.models.instagram.profilepic.User;

public class Comment {

    @SerializedName("pk")
    private Long mPk;
    @SerializedName("text")
    private String mText;
    @SerializedName("user")
    private User mUser;

    public Long getPk() {
        return mPk;
    }

    public String getText() {
        return mText;
    }

    public User getUser() {
        return mUser;
    }

}
