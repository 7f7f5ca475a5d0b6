/*
 * Holds one image URL of a tag feed post, read from the JSON key url.
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

public class Candidate {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
