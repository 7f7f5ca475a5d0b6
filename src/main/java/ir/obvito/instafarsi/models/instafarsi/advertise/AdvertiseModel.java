/*
 * Declares AdvertiseModel, a public class with no fields or methods.
 */
package ir.obvito.instafarsi.models.instafarsi.advertise;

public class AdvertiseModel {
}
