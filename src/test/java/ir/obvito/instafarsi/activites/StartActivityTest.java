/*
 * Tests StartActivity's launch routing and the AddAccount sign-in dialog against the server from
 * StandIn. StartActivity starts one next screen, chosen from Config's login and PIN flags. A
 * successful sign-in ends AddAccount with RESULT_OK and stores the account and its cookies.
 * Passing that result back to StartActivity opens MainActivity for the signed-in user.
 * ProfileActivityTest.waitFor is reused to wait for network answers.
 */
package ir.obvito.instafarsi.activites;

import static ir.obvito.instafarsi.activites.ProfileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.dialogs.AddAccount;
import ir.obvito.instafarsi.retrofit.ApiConfig;
import ir.obvito.instafarsi.retrofit.ApiProvider;
import ir.obvito.instafarsi.utility.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static String launch() {
        // Returns the class name of the single activity StartActivity started during setup.
        return shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity().getComponent().getClassName();
    }

    private static AddAccount signIn(String username, String password) {
        AddAccount dialog = Robolectric.buildActivity(AddAccount.class).setup().get();
        ((EditText) dialog.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) dialog.findViewById(R.id.txtPassword)).setText(password);
        // The request may still be in flight when this returns, so callers wait for its outcome.
        dialog.findViewById(R.id.btnLogin).performClick();
        return dialog;
    }

    @Test
    public void launcherOpensSignInPinScreenOrMainScreen() {
        // With no stored login, the launcher opens AddAccount.
        assertEquals(AddAccount.class.getName(), launch());
        // Once a login is stored, the PIN flag chooses AuthActivity when on and MainActivity when
        // off.
        Config.setLogin("1");
        Config.setUseLogin(true);
        assertEquals(AuthActivity.class.getName(), launch());
        Config.setUseLogin(false);
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void signInStoresTheSessionAndOpensTheOwnProfile() throws Exception {
        StandIn.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The intent StartActivity started is kept, so the dialog's result can be paired with it
        // later.
        Intent request = shadowOf(start).getNextStartedActivity();
        AddAccount dialog = signIn("me", "secret");
        // The dialog finishing marks that the sign-in answer has been handled.
        waitFor(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Index 1 of what getAllAccounts returns must hold the signed-in username.
        assertEquals("me", Config.dbHandler.getAllAccounts().getString(1));
        // the stored cookies make "me" the viewer: it follows private_followed
        assertTrue(ApiProvider.initInterface(true, false).getFriendship(ApiConfig.userAgent, StandIn.contentType, "3")
                .toBlocking().first().getFollowing());

        // The dialog's OK goes back to StartActivity by hand, and StartActivity then starts
        // MainActivity.
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, null);
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycleGrid);
        waitFor(() -> grid.getAdapter() != null);
        // MainActivity shows the viewer's own profile: the title "me" and that account's followers
        // count.
        assertEquals("me", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.lblFollowersCount)).getText().toString());
    }

    @Test
    public void emptyFieldOrRefusedSignInShowsAToastAndStays() throws Exception {
        StandIn.start();
        // An empty password is refused with a toast before any request is sent.
        AddAccount dialog = signIn("me", "");
        assertEquals("نام کاربری و رمز عبور را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.txtPassword)).setText("wrong");
        dialog.findViewById(R.id.btnLogin).performClick();
        // A wrong password reaches the server, and its refusal shows as a toast once the answer
        // lands.
        waitFor(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open, and the stored login remains "0".
        assertFalse(dialog.isFinishing());
        assertEquals("0", Config.getLogin());
    }
}
