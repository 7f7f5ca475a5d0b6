package ir.obvito.instafarsi.models.instagram.login;

import ir.obvito.instafarsi.models.instagram.profilepic.User;

/**
 * The signed-in user: pk, username, full name and picture.
 */
public class LoggedInUser extends User {
}
