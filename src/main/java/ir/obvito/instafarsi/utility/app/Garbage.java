/*
 * Declares an empty class with no fields or methods.
 */
package ir.obvito.instafarsi.utility.app;

public class Garbage {
}
