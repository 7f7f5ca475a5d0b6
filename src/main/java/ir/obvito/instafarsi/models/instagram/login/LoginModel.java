/*
 * Holds the login reply as Gson reads it: the signed-in user and the status string. Either is null
 * when its key is absent.
 */
package ir.obvito.instafarsi.models.instagram.login;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("logged_in_user")
    private LoggedInUser mLoggedInUser;
    @SerializedName("status")
    private String mStatus;

    public LoggedInUser getLoggedInUser() {
        return mLoggedInUser;
    }

    public String getStatus() {
        return mStatus;
    }

}
