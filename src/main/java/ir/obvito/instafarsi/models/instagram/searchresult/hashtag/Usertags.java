/*
 * Holds the list that Gson reads from the JSON key "in".
 */
package ir.obvito.instafarsi.models.instagram.searchresult.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Usertags {

    @SerializedName("in")
    private List<In> mIn;

    public List<In> getIn() {
        return mIn;
    }

}
