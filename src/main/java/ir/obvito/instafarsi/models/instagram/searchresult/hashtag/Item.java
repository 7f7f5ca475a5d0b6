/*
 * Holds one post of a tag feed as Gson reads it. It has the same keys as FeedItem, minus the
 * counts, the like flag and the videos. RankedItem extends it unchanged. Any key missing from the
 * JSON leaves its field null.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

public class Item {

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
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    /**
     * User resolves to this package's User, which extends the profile User, so it carries the same
     * fields.
     */
    @SerializedName("user")
    private User mUser;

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

    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    public User getUser() {
        return mUser;
    }

}
