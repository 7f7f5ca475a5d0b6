/*
 * Declares an empty class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instafarsi.unfollowers;

public class UnfollowerSelected {
}
