/*
 * Sign-in dialog that checks both fields are filled in, then sends the credentials together with
 * Config's uuid and the device id as a form-encoded login request. The request runs on the io
 * scheduler and its result comes back on the main thread. A successful response goes to
 * saveSession, which takes csrftoken and sessionid from the response cookies, encrypts them,
 * stores the account row through Config.dbHandler and sets it as the current account in Config.
 * The activity then answers RESULT_OK and closes. Any failure re-enables the button and shows a
 * toast instead.
 */
package ir.obvito.instafarsi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.models.instagram.login.LoggedInUser;
import ir.obvito.instafarsi.models.instagram.login.LoginModel;
import ir.obvito.instafarsi.retrofit.ApiBuilder;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.app.Encryption;
import ir.obvito.instafarsi.utility.ui.TrackerClass;
import ir.obvito.utility.DevTools;
import okhttp3.Cookie;
import retrofit2.Response;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//********* sign-in dialog: stores the session of the signed-in account and closes
public class AddAccount extends Activity {

    TextView lblTitle;
    EditText txtUsername, txtPassword;
    Button btnLogin;

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        txtUsername = (EditText) findViewById(R.id.txtUsername);
        txtUsername.setTypeface(Config.roboto);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtPassword.setTypeface(Config.roboto);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setTypeface(Config.iranSansNormal);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is trimmed but the password is not, so spaces in a password are
                // sent as typed.
                String username = txtUsername.getText().toString().trim();
                String password = txtPassword.getText().toString();
                if (username.length() == 0 || password.length() == 0)
                    DevTools.ShowToastTypeFace("نام کاربری و رمز عبور را وارد کنید", getApplicationContext(), Config.iranSansLight);
                else
                    login(username, password);
            }
        });
    }

    private void login(String username, String password) {
        // Disabled so a second tap can't send a second request while one is running; refused()
        // enables it again.
        btnLogin.setEnabled(false);
        try {
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("password", password);
            json.put("_uuid", Config.getUuId());
            json.put("device_id", DevTools.getDeviceID(this));
            ApiProvider.initInterface(false, false)
                    .login(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8",
                            ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(json.toString())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<LoginModel>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing failure is reported with the same toast as
                            // wrong credentials.
                            refused();
                        }

                        @Override
                        public void onNext(Response<LoginModel> response) {
                            // Succeeds only when the HTTP status is in the 200–299 range and the
                            // session was stored; any other case goes to refused().
                            if (response.isSuccessful() && saveSession(AddAccount.this, response)) {
                                setResult(RESULT_OK);
                                finish();
                            } else
                                refused();
                        }
                    });
        } catch (Exception e) {
            // Reached when building the JSON body or the request throws before anything is sent.
            refused();
        }
    }

    private void refused() {
        btnLogin.setEnabled(true);
        DevTools.ShowToastTypeFace("نام کاربری یا رمز عبور اشتباه است", getApplicationContext(), Config.iranSansLight);
    }

    /**
     * Keeps the csrf token and session id encrypted in the account row and makes it the current
     * account.
     */
    public static boolean saveSession(Context context, Response<LoginModel> response) {
        try {
            String csrf = "", session = "";
            // Cookie.parseAll reads the Set-Cookie headers against the request URL. A cookie that
            // is missing leaves its variable as the empty string, which is still encrypted and
            // stored.
            for (Cookie cookie : Cookie.parseAll(response.raw().request().url(), response.headers())) {
                if (cookie.name().equals("csrftoken"))
                    csrf = cookie.value();
                else if (cookie.name().equals("sessionid"))
                    session = cookie.value();
            }
            // A missing body or logged-in user throws here, and the catch turns that into false.
            LoggedInUser user = response.body().getLoggedInUser();
            String pk = String.valueOf(user.getPk());
            // Signing in again with a stored pk returns that row's existing id, so accountId stays
            // the same.
            long id = Config.dbHandler.addAccount(user.getUsername(), pk,
                    Encryption.encryptMsg(context, csrf), Encryption.encryptMsg(context, session));
            // The account is set as current in Config's in-memory fields and through its setters.
            Config.accountId = String.valueOf(id);
            Config.userPk = pk;
            Config.setUserPk(pk);
            Config.setUserName(user.getUsername());
            Config.setUserFullName(user.getFullName());
            Config.setUserPhoto(user.getProfilePicUrl());
            Config.setLogin("1");
            return true;
        } catch (Exception e) {
            // Any exception is logged and reported as false, so onNext shows the refused toast.
            Log.e(Config.tag, "login not stored", e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background and missing title bar make the activity look like a dialog;
        // requestWindowFeature has to run before setContentView, or Android throws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_account);
        initView();
        TrackerClass.getTrack(this, "AddAccount", "pageLoad");
    }
}
