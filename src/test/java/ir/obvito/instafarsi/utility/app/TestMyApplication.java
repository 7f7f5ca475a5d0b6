/*
 * Writes a fixed ANDROID_ID into the Robolectric device's secure settings before super.onCreate()
 * runs, so MyApplication's start-up finds an ID and every run sees the same one.
 */
package ir.obvito.instafarsi.utility.app;

import android.provider.Settings;

/**
 * Robolectric's device has no ANDROID_ID; as a device would, it gets one before the app starts.
 * Robolectric picks this class over MyApplication by its name.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c41d07e3b68");
        super.onCreate();
    }
}
