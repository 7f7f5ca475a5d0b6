/*
 * Holds one caption object read by Gson: its text, timestamps, ids, flags and a nested User
 * object. Each field is filled from the JSON key in its annotation and exposed through a getter
 * and setter that do nothing else. No field is tied to another; for example, user_id and the
 * nested user object are stored separately and never checked against each other.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

public class Caption {

    /**
     * Kept as a raw Long; no bit in it is read or named in this class.
     */
    @SerializedName("bit_flags")
    private Long mBitFlags;
    @SerializedName("content_type")
    private String mContentType;
    /**
     * created_at and created_at_utc are both plain Longs copied as sent; no conversion to a date
     * or time zone happens here.
     */
    @SerializedName("created_at")
    private Long mCreatedAt;
    @SerializedName("created_at_utc")
    private Long mCreatedAtUtc;
    @SerializedName("did_report_as_spam")
    private Boolean mDidReportAsSpam;
    @SerializedName("has_translation")
    private Boolean mHasTranslation;
    /**
     * media_id and pk go through Gson's Long adapter, so an id sent as a quoted number still
     * parses. Non-numeric text makes the parse throw.
     */
    @SerializedName("media_id")
    private Long mMediaId;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("text")
    private String mText;
    /**
     * A Long code whose values are not interpreted anywhere in this class.
     */
    @SerializedName("type")
    private Long mType;
    @SerializedName("user")
    private User mUser;
    @SerializedName("user_id")
    private Long mUserId;

    public Long getBitFlags() {
        return mBitFlags;
    }

    public void setBitFlags(Long bitFlags) {
        mBitFlags = bitFlags;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        mCreatedAt = createdAt;
    }

    public Long getCreatedAtUtc() {
        return mCreatedAtUtc;
    }

    public void setCreatedAtUtc(Long createdAtUtc) {
        mCreatedAtUtc = createdAtUtc;
    }

    public Boolean getDidReportAsSpam() {
        return mDidReportAsSpam;
    }

    public void setDidReportAsSpam(Boolean didReportAsSpam) {
        mDidReportAsSpam = didReportAsSpam;
    }

    public Boolean getHasTranslation() {
        return mHasTranslation;
    }

    public void setHasTranslation(Boolean hasTranslation) {
        mHasTranslation = hasTranslation;
    }

    public Long getMediaId() {
        return mMediaId;
    }

    public void setMediaId(Long mediaId) {
        mMediaId = mediaId;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Long getType() {
        return mType;
    }

    public void setType(Long type) {
        mType = type;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

}
