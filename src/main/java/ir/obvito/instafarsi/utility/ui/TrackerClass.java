/*
 * Sends a Google Analytics event through the application's shared default tracker.
 */
package ir.obvito.instafarsi.utility.ui;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.obvito.instafarsi.utility.app.MyApplication;

public class TrackerClass {
    public static void getTrack(Activity activity, String ActivityName, String EventName){
        // The cast throws ClassCastException unless the activity's application is a MyApplication.
        MyApplication application = (MyApplication) activity.getApplication();
        Tracker mTracker = application.getDefaultTracker();

        // The activity name becomes the event category and the event name its action.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(ActivityName)
                .setAction(EventName)
                .build());

    }
}
