/*
 * Static fields shared across the process for one post's file, account, caption, date, time and
 * options. All are strings except disableComment, and nothing here resets them.
 */
package ir.obvito.instafarsi.utility.app;

public class PostConfig {
    public static String filePath = "";
    public static String accountId = "";
    public static String ping = "0";
    public static String notif = "0";
    public static String caption = "";
    public static String date = "";
    public static String time = "";
    public static String maxLike = "";
    public static boolean disableComment = false;
}
