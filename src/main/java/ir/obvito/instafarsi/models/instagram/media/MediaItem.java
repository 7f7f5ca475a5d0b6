/*
 * Adds a post's preview comments to the FeedItem fields. Each MediaItem arrives inside the items
 * list of MediaModel, the getMediaInfo reply.
 */
package ir.obvito.instafarsi.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import ir.obvito.instafarsi.models.instagram.myfeed.FeedItem;

import java.util.List;

/**
 * A post as the media info call gives it: a feed item with its preview comments.
 */
public class MediaItem extends FeedItem {

    @SerializedName("preview_comments")
    private List<PreviewComment> mPreviewComments;

    public List<PreviewComment> getPreviewComments() {
        return mPreviewComments;
    }

}
