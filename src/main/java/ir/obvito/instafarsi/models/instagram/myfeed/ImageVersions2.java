/*
 * Holds the candidates list of a post's image versions, each one giving a URL.
 */
package ir.obvito.instafarsi.models.instagram.myfeed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2 {

    @SerializedName("candidates")
    private List<Candidate> mCandidates;

    public List<Candidate> getCandidates() {
        return mCandidates;
    }

}
