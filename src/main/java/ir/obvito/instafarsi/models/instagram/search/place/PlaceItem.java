/*
 * Holds one place entry read by Gson, pairing a nested PlaceLocation with title and subtitle
 * strings and a loosely typed media_bundles list.
 */
package ir.obvito.instafarsi.models.instagram.search.place;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceItem {

    @SerializedName("location")
    private PlaceLocation mLocation;
    /**
     * Typed as List<Object>, so Gson fills each element in its default form. A JSON object becomes
     * a map, an array a list and any number a Double; other values become a String, Boolean or
     * null.
     */
    @SerializedName("media_bundles")
    private List<Object> mMediaBundles;
    @SerializedName("subtitle")
    private String mSubtitle;
    @SerializedName("title")
    private String mTitle;

    public PlaceLocation getLocation() {
        return mLocation;
    }

    public void setLocation(PlaceLocation location) {
        mLocation = location;
    }

    public List<Object> getMediaBundles() {
        return mMediaBundles;
    }

    public void setMediaBundles(List<Object> mediaBundles) {
        mMediaBundles = mediaBundles;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
