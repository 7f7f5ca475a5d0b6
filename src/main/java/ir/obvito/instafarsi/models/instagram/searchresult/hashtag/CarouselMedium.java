/*
 * Holds one element of a carousel as Gson reads it: string ids for itself and its parent, a Long
 * pk, a numeric media_type, the original width and height, and nested ImageVersions2 and Usertags
 * objects. Each accessor only reads or replaces its field.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

public class CarouselMedium {

    /**
     * carousel_parent_id and id are Strings while pk is a Long. Gson reads a JSON number sent to
     * either string field as its text, so 17 becomes "17".
     */
    @SerializedName("carousel_parent_id")
    private String mCarouselParentId;
    @SerializedName("id")
    private String mId;
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    @SerializedName("media_type")
    private Long mMediaType;
    /**
     * Both sizes are Long and may be null. An aspect ratio such as 1080/1350 needs a null check
     * and a cast to double first, because long division truncates 1080/1350 to 0.
     */
    @SerializedName("original_height")
    private Long mOriginalHeight;
    @SerializedName("original_width")
    private Long mOriginalWidth;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("usertags")
    private Usertags mUsertags;

    public String getCarouselParentId() {
        return mCarouselParentId;
    }

    public void setCarouselParentId(String carouselParentId) {
        mCarouselParentId = carouselParentId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    public void setImageVersions2(ImageVersions2 imageVersions2) {
        mImageVersions2 = imageVersions2;
    }

    public Long getMediaType() {
        return mMediaType;
    }

    public void setMediaType(Long mediaType) {
        mMediaType = mediaType;
    }

    public Long getOriginalHeight() {
        return mOriginalHeight;
    }

    public void setOriginalHeight(Long originalHeight) {
        mOriginalHeight = originalHeight;
    }

    public Long getOriginalWidth() {
        return mOriginalWidth;
    }

    public void setOriginalWidth(Long originalWidth) {
        mOriginalWidth = originalWidth;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public Usertags getUsertags() {
        return mUsertags;
    }

    public void setUsertags(Usertags usertags) {
        mUsertags = usertags;
    }

}
