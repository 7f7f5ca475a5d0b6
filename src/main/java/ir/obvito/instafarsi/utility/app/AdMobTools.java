/*
 * Loads a banner ad into a view of the given activity and shows it.
 */
package ir.obvito.instafarsi.utility.app;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMobTools {

    public static void initAdMob(Activity activity, int adViewId) {
        // adViewId must name an AdView in the activity's current layout. Any other view type
        // throws ClassCastException, and a missing view leads to a NullPointerException on the
        // next line.
        AdView adView = (AdView) activity.findViewById(adViewId);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);
    }
}
