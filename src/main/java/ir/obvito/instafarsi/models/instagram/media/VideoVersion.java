package ir.obvito.instafarsi.models.instagram.media;

/**
 * A video version of a post's media info; the same shape as a feed item's.
 */
public class VideoVersion extends ir.obvito.instafarsi.models.instagram.myfeed.VideoVersion {
}
