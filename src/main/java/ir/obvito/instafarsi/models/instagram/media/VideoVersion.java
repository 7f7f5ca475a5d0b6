package ir.obvito.instafarsi.models.instagram.media;

import com.google.gson.annotations.SerializedName;

public class VideoVersion {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
