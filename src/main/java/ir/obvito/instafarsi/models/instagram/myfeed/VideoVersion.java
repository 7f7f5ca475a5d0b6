/*
 * Holds one video URL from a post's video_versions list.
 */
package ir.obvito.instafarsi.models.instagram.myfeed;

import com.google.gson.annotations.SerializedName;

public class VideoVersion {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
