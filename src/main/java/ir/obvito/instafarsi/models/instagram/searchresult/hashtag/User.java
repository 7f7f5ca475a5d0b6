package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

/**
 * A user in a tag feed: pk, username, full name and picture.
 */
public class User extends ir.obvito.instafarsi.models.instagram.profilepic.User {
}
