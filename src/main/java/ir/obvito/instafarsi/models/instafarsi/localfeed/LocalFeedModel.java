/*
 * Holds one post for the feed screens: its ids, image and file URLs, caption, counts, like state,
 * owner and an ads mark. Setters store values as given, with no checks or copies, and fields start
 * null, 0 or false until set. The counts are Strings, while mediaType is an int that
 * UserFeedGridAdapter compares with 2 to show a play mark.
 */
package ir.obvito.instafarsi.models.instafarsi.localfeed;

/**
 * One post as a feed row shows it; filled from a feed page.
 */
public class LocalFeedModel {

    private String id;
    private String pk;
    private String code;
    private String caption;
    /**
     * The image that UserFeedGridAdapter loads, centre-cropped, into each grid cell.
     */
    private String photo;
    private String fileUrl;
    /**
     * Left at its default of 0 unless set, which hides the grid's play mark; only 2 shows it.
     */
    private int mediaType;
    /**
     * The counts are Strings, so they hold whatever text the caller sets and are not added up or
     * compared as numbers here.
     */
    private String likeCount;
    private String commentCount;
    private String viewCount;
    /**
     * The getter is named isHasLike, following the boolean getter form built from the field name.
     */
    private boolean hasLike;
    private String userName;
    private String userPk;
    private String userLogo;
    private boolean ads;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPk() {
        return userPk;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

}
