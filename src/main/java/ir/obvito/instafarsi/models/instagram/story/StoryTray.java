/*
 * Declares an empty class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instagram.story;

public class StoryTray {
}
