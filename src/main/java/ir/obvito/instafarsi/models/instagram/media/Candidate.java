package ir.obvito.instafarsi.models.instagram.media;

/**
 * An image candidate of a post's media info; the same shape as a feed item's.
 */
public class Candidate extends ir.obvito.instafarsi.models.instagram.myfeed.Candidate {
}
