/*
 * Holds one post as Gson reads it from a user feed page. UserFeeds lists these items, and
 * MediaItem extends this class for the media info reply. Every field is a boxed type or an object,
 * so a key missing from the JSON leaves it null. Callers must check for null before unboxing a
 * count or a flag, or they get a NullPointerException.
 */
package ir.obvito.instafarsi.models.instagram.myfeed;

import com.google.gson.annotations.SerializedName;

import ir.obvito.instafarsi.models.instagram.profilepic.User;

import java.util.List;

public class FeedItem {

    /**
     * The post has both a string id and a numeric pk. ApiInterface takes its media id as a String
     * in the path.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("code")
    private String mCode;
    @SerializedName("media_type")
    private Integer mMediaType;
    @SerializedName("caption")
    private Caption mCaption;
    @SerializedName("like_count")
    private Long mLikeCount;
    @SerializedName("comment_count")
    private Long mCommentCount;
    @SerializedName("has_liked")
    private Boolean mHasLiked;
    /**
     * The image URLs sit two levels down: ImageVersions2 holds the candidates, and each Candidate
     * holds a url.
     */
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    /**
     * This is null when the JSON has no video_versions key.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> mVideoVersions;
    /**
     * This is the post's author, using the same User type as comments and profiles.
     */
    @SerializedName("user")
    private User mUser;
    @SerializedName("view_count")
    private Long mViewCount;

    public String getId() {
        return mId;
    }

    public Long getPk() {
        return mPk;
    }

    public String getCode() {
        return mCode;
    }

    public Integer getMediaType() {
        return mMediaType;
    }

    public Caption getCaption() {
        return mCaption;
    }

    public Long getLikeCount() {
        return mLikeCount;
    }

    public Long getCommentCount() {
        return mCommentCount;
    }

    public Boolean getHasLiked() {
        return mHasLiked;
    }

    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    public List<VideoVersion> getVideoVersions() {
        return mVideoVersions;
    }

    public User getUser() {
        return mUser;
    }

    public Long getViewCount() {
        return mViewCount;
    }

}
