/*
 * Plain holder for one comment: its id, its text in caption, and its writer's name, photo and pk,
 * all as Strings. Each setter stores its value as given with no checks, and every field stays null
 * until it is set.
 */
package ir.obvito.instafarsi.models.instafarsi.localcomments;

/**
 * One comment as the comments list shows it.
 */
public class LocalCommentModel {

    /**
     * The comment id is kept as a String, not parsed as a number.
     */
    private String id;
    private String caption;
    private String userName;
    private String userPhoto;
    /**
     * The writer's pk is a String, like the pk extras the option sheets pass on.
     */
    private String userPk;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPk() {
        return userPk;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }

}
