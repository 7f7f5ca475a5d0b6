/*
 * Wraps the items list of a getMediaInfo reply, each one a MediaItem.
 */
package ir.obvito.instafarsi.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaModel {

    @SerializedName("items")
    private List<MediaItem> mItems;

    public List<MediaItem> getItems() {
        return mItems;
    }

}
