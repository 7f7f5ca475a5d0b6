/*
 * Holds one user record that Gson reads from JSON. Each @SerializedName string names the JSON
 * property that fills the private field below it, and each getter or setter only reads or replaces
 * that one field. Gson matches on the annotation strings, not the Java names: renaming a field is
 * harmless, but changing an annotation string breaks the mapping. Gson builds the nested
 * HdProfilePicUrlInfo and HdProfilePicVersion objects from the nested JSON objects under their
 * keys. No method checks, copies or derives a value, and no field depends on another.
 */
package ir.obvito.instafarsi.models.instagram.profilepic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a boxed type, so a key that is missing from the JSON, or sent as null, leaves its
 * field null rather than false or zero. For example, {"username":"a","follower_count":12} gives
 * "a" from getUsername(), 12L from getFollowerCount() and null from every other getter.
 */
public class User {

    @SerializedName("auto_expand_chaining")
    private Boolean mAutoExpandChaining;
    @SerializedName("biography")
    private String mBiography;
    @SerializedName("external_lynx_url")
    private String mExternalLynxUrl;
    @SerializedName("external_url")
    private String mExternalUrl;
    /**
     * Counts are Long, so a value above Integer.MAX_VALUE (2147483647) still fits. Callers must
     * still allow for null, because auto-unboxing a null Long into a long throws
     * NullPointerException.
     */
    @SerializedName("follower_count")
    private Long mFollowerCount;
    @SerializedName("following_count")
    private Long mFollowingCount;
    @SerializedName("full_name")
    private String mFullName;
    @SerializedName("has_anonymous_profile_picture")
    private Boolean mHasAnonymousProfilePicture;
    @SerializedName("has_unseen_besties_media")
    private Boolean mHasUnseenBestiesMedia;
    /**
     * Built from the nested JSON object under this key, and left null when the key is absent.
     */
    @SerializedName("hd_profile_pic_url_info")
    private HdProfilePicUrlInfo mHdProfilePicUrlInfo;
    /**
     * Gson fills this with one HdProfilePicVersion per array element, in array order. An empty
     * JSON array gives an empty list, and a missing key gives null.
     */
    @SerializedName("hd_profile_pic_versions")
    private List<HdProfilePicVersion> mHdProfilePicVersions;
    @SerializedName("include_direct_blacklist_status")
    private Boolean mIncludeDirectBlacklistStatus;
    @SerializedName("is_business")
    private Boolean mIsBusiness;
    @SerializedName("is_favorite")
    private Boolean mIsFavorite;
    /**
     * Used directly in a condition such as if (getIsPrivate()), a null here throws
     * NullPointerException on unboxing. Boolean.TRUE.equals(getIsPrivate()) treats null as false.
     */
    @SerializedName("is_private")
    private Boolean mIsPrivate;
    @SerializedName("is_verified")
    private Boolean mIsVerified;
    @SerializedName("media_count")
    private Long mMediaCount;
    /**
     * pk is read by Gson's Long adapter, so a quoted number still parses. Any non-numeric text, or
     * a number outside the long range, makes the whole parse throw.
     */
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("profile_pic_id")
    private String mProfilePicId;
    @SerializedName("profile_pic_url")
    private String mProfilePicUrl;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("usertags_count")
    private Long mUsertagsCount;

    public Boolean getAutoExpandChaining() {
        return mAutoExpandChaining;
    }

    public void setAutoExpandChaining(Boolean autoExpandChaining) {
        mAutoExpandChaining = autoExpandChaining;
    }

    public String getBiography() {
        return mBiography;
    }

    public void setBiography(String biography) {
        mBiography = biography;
    }

    public String getExternalLynxUrl() {
        return mExternalLynxUrl;
    }

    public void setExternalLynxUrl(String externalLynxUrl) {
        mExternalLynxUrl = externalLynxUrl;
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        mExternalUrl = externalUrl;
    }

    public Long getFollowerCount() {
        return mFollowerCount;
    }

    public void setFollowerCount(Long followerCount) {
        mFollowerCount = followerCount;
    }

    public Long getFollowingCount() {
        return mFollowingCount;
    }

    public void setFollowingCount(Long followingCount) {
        mFollowingCount = followingCount;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public Boolean getHasAnonymousProfilePicture() {
        return mHasAnonymousProfilePicture;
    }

    public void setHasAnonymousProfilePicture(Boolean hasAnonymousProfilePicture) {
        mHasAnonymousProfilePicture = hasAnonymousProfilePicture;
    }

    public Boolean getHasUnseenBestiesMedia() {
        return mHasUnseenBestiesMedia;
    }

    public void setHasUnseenBestiesMedia(Boolean hasUnseenBestiesMedia) {
        mHasUnseenBestiesMedia = hasUnseenBestiesMedia;
    }

    public HdProfilePicUrlInfo getHdProfilePicUrlInfo() {
        return mHdProfilePicUrlInfo;
    }

    public void setHdProfilePicUrlInfo(HdProfilePicUrlInfo hdProfilePicUrlInfo) {
        mHdProfilePicUrlInfo = hdProfilePicUrlInfo;
    }

    public List<HdProfilePicVersion> getHdProfilePicVersions() {
        return mHdProfilePicVersions;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getHdProfilePicVersions(), and the reverse.
     */
    public void setHdProfilePicVersions(List<HdProfilePicVersion> hdProfilePicVersions) {
        mHdProfilePicVersions = hdProfilePicVersions;
    }

    public Boolean getIncludeDirectBlacklistStatus() {
        return mIncludeDirectBlacklistStatus;
    }

    public void setIncludeDirectBlacklistStatus(Boolean includeDirectBlacklistStatus) {
        mIncludeDirectBlacklistStatus = includeDirectBlacklistStatus;
    }

    public Boolean getIsBusiness() {
        return mIsBusiness;
    }

    public void setIsBusiness(Boolean isBusiness) {
        mIsBusiness = isBusiness;
    }

    public Boolean getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public Boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public Boolean getIsVerified() {
        return mIsVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        mIsVerified = isVerified;
    }

    public Long getMediaCount() {
        return mMediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        mMediaCount = mediaCount;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getProfilePicId() {
        return mProfilePicId;
    }

    public void setProfilePicId(String profilePicId) {
        mProfilePicId = profilePicId;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public Long getUsertagsCount() {
        return mUsertagsCount;
    }

    public void setUsertagsCount(Long usertagsCount) {
        mUsertagsCount = usertagsCount;
    }

}
