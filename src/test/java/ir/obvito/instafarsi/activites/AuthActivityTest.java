/*
 * Drives AuthActivity's pin pad and its fingerprint path. tap clicks keys by view id and returns
 * what txtCode shows afterwards. assertOpensMain checks that the screen is finishing and that the
 * next activity it started is MainActivity. The pin and the fingerprint sensor are both set up
 * before the activity is built, because setup runs its creation and it reads them then.
 */
package ir.obvito.instafarsi.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.utility.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static String tap(AuthActivity activity, int... ids) {
        for (int id : ids)
            activity.findViewById(id).performClick();
        return ((TextView) activity.findViewById(R.id.txtCode)).getText().toString();
    }

    private static void assertOpensMain(AuthActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinPadTakesFourDigitsAndOpensTheMainScreenOnTheRightPin() {
        Config.setPincode("2580");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // With pin 2580, the keys 2, 5, 8 and 1 fill four digits with a wrong code, which raises
        // the toast. The extra 9 is ignored, so the field stays 2581 and the screen stays open.
        assertEquals("2581", tap(activity, R.id.lbl_2, R.id.lbl_5, R.id.lbl_8, R.id.lbl_1, R.id.lbl_9));
        assertEquals("کد ورود صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Backspace removes only the last digit, leaving 258. The 0 then completes 2580, which
        // finishes the screen and starts MainActivity.
        assertEquals("258", tap(activity, R.id.lblBackspace));
        tap(activity, R.id.lbl_0);
        assertOpensMain(activity);
    }

    @Test
    public void fingerprintOpensTheMainScreen() {
        // a device with a sensor and one enrolled finger
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowFingerprintManager sensor = Shadow.extract(Config.context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The second title line about fingerprint support appears only because a sensor and an
        // enrolled finger were set up before launch.
        assertEquals("کد امنیتی را وارد کنید\nاثرانگشت پشتیبانی میشود", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        // The sensor reports success to the callback the activity registered, and that alone opens
        // the main screen, with no pin entered.
        sensor.authenticationSucceeds();
        assertOpensMain(activity);
    }
}
