/*
 * Keeps bookmarked media ids as one comma-joined preference string, read and written through
 * Config.
 */
package ir.obvito.instafarsi.utility.app;

public class BookMarkConfig {

    public static boolean isBookMarked(String mediaId){
        boolean state = false;
        String[] ids = Config.getBookmarks().split(",");
        for (int i = 0; i < ids.length; i++){
            if (ids[i].trim().equals(mediaId)){
                state = true;
            }
        }
        return state;
    }

    public static void addToBookMark(String mediaId){
        // Appends the id and strips the trailing comma. Starting from an empty list, adding a
        // gives ",a", then adding b gives ",a,b". No duplicate check is made, so a repeated add
        // stores the id twice.
        String bookMarks = Config.getBookmarks() + "," + mediaId +",";
        Config.setBookMark(bookMarks.substring(0,bookMarks.length() - 1));
    }

    public static void removeBookMark(String mediaId){
        if (isBookMarked(mediaId)){
            // A comma is added at the end so the last id also matches ",id,". For example, ",a,b"
            // becomes ",a,b,", and removing a leaves ",b,".
            Config.setBookMark((Config.getBookmarks() + ",").replace("," + mediaId + ",", ","));
        }
    }
}
