/*
 * Holds a post's caption text, read by Gson from the key text.
 */
package ir.obvito.instafarsi.models.instagram.myfeed;

import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }

}
