/*
 * Checks SettingActivity's switches, its PIN lock and its account list, along with the GetUpdate
 * dialog, under Robolectric. Switch states go through Config and are read back by a newly opened
 * SettingActivity. The PIN lock starts AuthAction for a result, and the tests hand that result
 * back to SettingActivity with receiveResult. The update path asks for storage permission first.
 * It then creates the app folders and starts DownloadApkService, whose download must point at the
 * server's apk.
 */
package ir.obvito.instafarsi.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.StandIn;
import ir.obvito.instafarsi.dialogs.AuthAction;
import ir.obvito.instafarsi.dialogs.GetUpdate;
import ir.obvito.instafarsi.services.DownloadApkService;
import ir.obvito.instafarsi.utility.app.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        // No extras; setup shows whatever settings Config holds at that moment.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Runs the AuthAction that the PIN-lock switch started, and hands its answer back. */
    private static AuthAction answerPinRequest(SettingActivity setting) {
        // The activity the switch started for a result must use request code 200, and its intent
        // builds the AuthAction the user would see.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        return Robolectric.buildActivity(AuthAction.class, request.intent).setup().get();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        SettingActivity setting = open();
        // Each click turns its switch from off to on in Config. The latest toast, from the dark
        // theme click, asks for a restart.
        setting.findViewById(R.id.chkAutoLike).performClick();
        setting.findViewById(R.id.chkDarkTheme).performClick();
        assertTrue(Config.getAutoLike());
        assertTrue(Config.getDarkTheme());
        assertEquals("برنامه را ببندید و دوباره اجرا کنید", ShadowToast.getTextOfLatestToast());
        // A new SettingActivity must read the saved values back into its switches.
        SettingActivity again = open();
        assertTrue(((SwitchCompat) again.findViewById(R.id.chkAutoLike)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.chkDarkTheme)).isChecked());
        // A second click turns auto-like off again.
        again.findViewById(R.id.chkAutoLike).performClick();
        assertFalse(Config.getAutoLike());
    }

    @Test
    public void pinLockIsSetThroughAuthActionAndUncheckedWhenCancelled() {
        SettingActivity setting = open();
        SwitchCompat lock = setting.findViewById(R.id.chkAuth);
        // Checking the lock does not turn it on by itself; it starts AuthAction to ask for a PIN.
        lock.performClick();
        AuthAction dialog = answerPinRequest(setting);
        EditText code = dialog.findViewById(R.id.txtCode);
        // A two-digit code is refused with a toast, and the dialog stays open.
        code.setText("12");
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("کد امنیتی باید چهار رقم باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        code.setText("9753");
        dialog.findViewById(R.id.btnOk).performClick();
        // The dialog's result code and intent are handed to SettingActivity by hand, as the system
        // would deliver them.
        shadowOf(setting).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // A four-digit code turns the lock on and stores the code as given.
        assertTrue(Config.getUseLogin());
        assertEquals("9753", Config.getPincode());

        // Clicking the checked switch turns the lock off directly, without AuthAction.
        lock.performClick();
        assertFalse(Config.getUseLogin());
        lock.performClick();
        dialog = answerPinRequest(setting);
        // A touch outside the dialog leaves it open: only its answer sets the switch.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertFalse(dialog.isFinishing());
        // Back ends the dialog with the extra "result" set to 404.
        dialog.onBackPressed();
        assertEquals(404, shadowOf(dialog).getResultIntent().getIntExtra("result", 0));
        shadowOf(setting).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // On that answer SettingActivity unchecks the switch and leaves the lock off.
        assertFalse(lock.isChecked());
        assertFalse(Config.getUseLogin());

        // AuthAction gone without an answer, as when the system ends it.
        lock.performClick();
        dialog = answerPinRequest(setting);
        // RESULT_CANCELED with a null intent must also uncheck the switch, without SettingActivity
        // failing on the missing intent.
        shadowOf(setting).receiveResult(dialog.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(lock.isChecked());
        assertFalse(Config.getUseLogin());
    }

    @Test
    public void accountsListShowsTheSignedInAccount() throws Exception {
        // Only this test and the update test start the server; here it supplies the account that
        // signIn stores.
        StandIn.start();
        StandIn.signIn("me", "secret");
        ListView list = open().findViewById(R.id.listView);
        // One stored account gives one row, and its username label reads "me".
        assertEquals(1, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.lblUsername);
        assertEquals("me", row.getText().toString());
    }

    @Test
    public void updateAsksForStorageThenMakesTheFoldersAndDownloads() throws Exception {
        ApiStandIn server = StandIn.start();
        GetUpdate update = Robolectric.buildActivity(GetUpdate.class).setup().get();
        // Without the storage permission, the update button requests it with code 200 and starts
        // no service.
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals(200, shadowOf(update).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(update).getNextStartedService());

        shadowOf(update.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After granting, the result is delivered by hand. The activity then creates the
        // Screenshots and Videos folders.
        update.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStorageDirectory(), "InstaFarsi/Screenshots").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "InstaFarsi/Videos").isDirectory());
        // A second click, now with the permission, starts DownloadApkService.
        update.findViewById(R.id.btnUpdate).performClick();
        Intent started = shadowOf(update).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on this thread, so the download request is queued
        // before the next line reads it.
        Robolectric.buildIntentService(DownloadApkService.class, started).create().handleIntent();
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        String uri = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The apk address is the server base plus newversion.apk, and the server answers it with
        // 200.
        assertEquals(server.base() + "newversion.apk", uri);
        assertEquals(200, ((HttpURLConnection) new URL(uri).openConnection()).getResponseCode());
    }
}
