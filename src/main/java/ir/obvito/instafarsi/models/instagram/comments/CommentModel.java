/*
 * Holds one page of a post's comments from getComments, read by Gson.
 */
package ir.obvito.instafarsi.models.instagram.comments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentModel {

    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("has_more_comments")
    private Boolean mHasMoreComments;
    /**
     * Passed back as maxId to getComments to fetch the next page; has_more_comments tells whether
     * there is one.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;

    public List<Comment> getComments() {
        return mComments;
    }

    public Boolean getHasMoreComments() {
        return mHasMoreComments;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

}
