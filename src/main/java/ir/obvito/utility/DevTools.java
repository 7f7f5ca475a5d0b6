/*
 * Static helpers around Android APIs: fonts, private preferences, device information, toasts,
 * screen width, and intents that open a URL or share an app link. Each method works on the Context
 * or Activity passed in and keeps no state of its own.
 */
package ir.obvito.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DevTools {

    public static Typeface getFontName(Context context, String fontName) {
        // Each call loads the font again from assets/fonts/, so callers such as MyApplication keep
        // the result.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public static boolean getPreferences_Boolean(Context context, String fileName, String key, boolean defValue) {
        // Preferences live in the named private file. A missing key returns defValue.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setPreferences_Boolean(Context context, String fileName, String key, boolean value) {
        // apply() writes in the background, but a read in the same process sees the new value at
        // once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getPreferences_String(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPreferences_String(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }

    public static String getDeviceID(Context context) {
        // This returns Settings.Secure.ANDROID_ID for the device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void ShowToastTypeFace(String text, Context context, Typeface typeface) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // The typeface is set only when the toast's default view has a TextView at
        // android.R.id.message. Otherwise the toast shows in the system font.
        if (view != null && view.findViewById(android.R.id.message) instanceof TextView)
            ((TextView) view.findViewById(android.R.id.message)).setTypeface(typeface);
        toast.show();
    }

    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the width in pixels of the default display, not of the activity's window.
        return metrics.widthPixels;
    }

    public static void OpenURL(Activity activity, String url) {
        if (!url.startsWith("http"))
            url = "http://" + url;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void ShareApp(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app's market link is shared as plain text through a chooser, so the user picks the
        // target app.
        intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + packageName);
        activity.startActivity(Intent.createChooser(intent, "به اشتراک گزاری برنامه"));
    }
}
