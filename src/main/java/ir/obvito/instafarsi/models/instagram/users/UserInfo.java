/*
 * Declares an empty class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instagram.users;

public class UserInfo {
}
