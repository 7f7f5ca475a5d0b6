/*
 * Routes the launch: a signed-out user is sent to AddAccount while this activity waits for it to
 * close; otherwise AuthActivity or MainActivity starts, chosen by Config.getUseLogin.
 */
package ir.obvito.instafarsi.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ir.obvito.instafarsi.dialogs.AddAccount;
import ir.obvito.instafarsi.utility.app.Config;

//********* launcher: sign-in when signed out, else the PIN screen or the main screen
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Signed in is the string "1"; any other value counts as signed out.
        if (!Config.getLogin().equals("1")) {
            startActivityForResult(new Intent(this, AddAccount.class), 100);
            // Returning without finish keeps this activity alive so onActivityResult runs when
            // AddAccount closes.
            return;
        }
        startActivity(new Intent(this, Config.getUseLogin() ? AuthActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddAccount closed: signed in -> main screen, backed out -> leave
        if (Config.getLogin().equals("1"))
            startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
