/*
 * Keeps one ApiStandIn server for the whole JVM and supplies the sign-in helpers that the API and
 * screen tests call in setUp. start builds the server from stubs/server/seed.json on first use and
 * resets it on later calls, then rewrites ApiConfig's api, web and update URLs to the server's
 * base. login sends a form body built by ApiBuilder. signIn passes the login response to
 * AddAccount.saveSession.
 */
package ir.obvito.instafarsi;

import ir.obvito.instafarsi.dialogs.AddAccount;
import ir.obvito.instafarsi.models.instagram.login.LoginModel;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import standin.ApiStandIn;

/**
 * Starts the API stand-in once, resets it from its seed for each test and points ApiConfig at it.
 */
public class StandIn {
    /**
     * The form content type sent alongside ApiConfig.userAgent on every call these tests make.
     */
    public static final String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * Static, so one server outlives each test; it is read and written only inside the
     * synchronized start.
     */
    private static ApiStandIn server;

    /**
     * The lock keeps two callers from both seeing null and each creating a server.
     */
    public static synchronized ApiStandIn start() {
        try {
            if (server == null)
                server = new ApiStandIn(new File("stubs/server/seed.json"), 0);
            else
                server.reset();
        } catch (IOException e) {
            // An unreadable seed is rethrown unchecked, so callers need not declare IOException.
            throw new IllegalStateException(e);
        }
        // Endpoints resolve under "api/v1/", while webBase is the bare base that picture URLs
        // begin with.
        ApiConfig.apiBase = server.base() + "api/v1/";
        ApiConfig.webBase = server.base();
        ApiConfig.updateUrl = server.base() + "newversion.apk";
        return server;
    }

    public static Response<LoginModel> login(String username, String password) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("username", username);
        json.put("password", password);
        // The JSON object is turned into a string, passed through queryBuilder and then
        // requestBuilder, and sent as the login body.
        json.put("_uuid", Config.getUuId());
        // A separate interface is built for each login, and its Response wrapper hands back a
        // refused login as a status instead of throwing.
        return ApiProvider.initInterface(false, false).login(ApiConfig.userAgent, contentType,
                ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(json.toString()))).toBlocking().first();
    }

    /** Signs in through the API and stores the session as the sign-in dialog does. */
    public static void signIn(String username, String password) throws JSONException {
        // A false result from saveSession becomes an exception, so setUp fails at once instead of
        // the test running on with no stored session.
        if (!AddAccount.saveSession(Config.context, login(username, password)))
            throw new IllegalStateException("sign-in refused for " + username);
    }
}
