/*
 * Declares an empty class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instafarsi.users;

public class MyModel {
}
