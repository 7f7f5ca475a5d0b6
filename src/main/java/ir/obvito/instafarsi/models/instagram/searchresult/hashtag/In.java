/*
 * Holds an entry read by Gson: a position list of Doubles, a nested User object and a loosely
 * typed time_in_video value.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class In {

    /**
     * Each JSON number becomes a Double, so [0.5, 0.25] gives a two-element list; nothing checks
     * the list's length.
     */
    @SerializedName("position")
    private List<Double> mPosition;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives in its default form, such as a
     * Double for a number, or null.
     */
    @SerializedName("time_in_video")
    private Object mTimeInVideo;
    @SerializedName("user")
    private User mUser;

    public List<Double> getPosition() {
        return mPosition;
    }

    public void setPosition(List<Double> position) {
        mPosition = position;
    }

    public Object getTimeInVideo() {
        return mTimeInVideo;
    }

    public void setTimeInVideo(Object timeInVideo) {
        mTimeInVideo = timeInVideo;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

}
