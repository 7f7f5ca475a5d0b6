/*
 * Declares DeviceTools, a public class with no fields or methods.
 */
package ir.obvito.instafarsi.instagram;

public class DeviceTools {
}
