/*
 * Holds the status string that the like, save, comment and delete calls return.
 */
package ir.obvito.instafarsi.models.instagram.status;

import com.google.gson.annotations.SerializedName;

public class StatusModel {

    @SerializedName("status")
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }

}
