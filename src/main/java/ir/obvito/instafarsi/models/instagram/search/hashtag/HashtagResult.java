/*
 * Holds one hashtag entry read by Gson: a Long id, a Long media_count and a String name, each with
 * a getter and setter that only read or replace the field.
 */
package ir.obvito.instafarsi.models.instagram.search.hashtag;

import com.google.gson.annotations.SerializedName;

public class HashtagResult {

    @SerializedName("id")
    private Long mId;
    @SerializedName("media_count")
    private Long mMediaCount;
    @SerializedName("name")
    private String mName;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getMediaCount() {
        return mMediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        mMediaCount = mediaCount;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
