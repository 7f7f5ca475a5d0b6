package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

/**
 * A top post of the tag, shaped like the other items.
 */
public class RankedItem extends Item {
}
