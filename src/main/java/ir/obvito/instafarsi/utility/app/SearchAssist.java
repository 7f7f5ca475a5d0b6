/*
 * A static flag and text shared across the process; both keep their last value until reassigned.
 */
package ir.obvito.instafarsi.utility.app;

public class SearchAssist {
    public static boolean state = false;
    public static String searchText = "";
}
