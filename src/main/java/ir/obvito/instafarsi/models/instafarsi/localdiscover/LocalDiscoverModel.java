/*
 * Declares LocalDiscoverModel, a public class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instafarsi.localdiscover;

public class LocalDiscoverModel {
}
