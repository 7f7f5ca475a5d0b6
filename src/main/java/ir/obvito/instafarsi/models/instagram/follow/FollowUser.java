package ir.obvito.instafarsi.models.instagram.follow;

import ir.obvito.instafarsi.models.instagram.profilepic.User;

/**
 * A row of a follower or following list: pk, username, full name and picture.
 */
public class FollowUser extends User {
}
