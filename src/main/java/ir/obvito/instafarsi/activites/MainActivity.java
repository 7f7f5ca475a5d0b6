/*
 * Shows the profile screen for the signed-in account by setting the userpk and username extras, as
 * other screens do when opening ProfileActivity, before super.onCreate runs.
 */
package ir.obvito.instafarsi.activites;

import android.os.Bundle;

import ir.obvito.instafarsi.utility.app.Config;

//********* main screen: the signed-in account's own profile
public class MainActivity extends ProfileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("userpk", Config.userPk);
        getIntent().putExtra("username", Config.getUserName());
        super.onCreate(savedInstanceState);
    }
}
