/*
 * Holds a single URL string, read by Gson from the JSON key url.
 */
package ir.obvito.instafarsi.models.instagram.profilepic;

import com.google.gson.annotations.SerializedName;

public class HdProfilePicVersion {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
