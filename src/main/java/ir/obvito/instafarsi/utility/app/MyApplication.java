package ir.obvito.instafarsi.utility.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ir.obvito.instafarsi.database.DBHandler;

import java.util.UUID;

public class MyApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Config.context = getApplicationContext();
        Config.iranSansNormal = Config.getIranSans(true, false);
        Config.iranSansBold = Config.getIranSans(true, true);
        Config.iranSansLight = Config.getInranSansLight();
        Config.roboto = Config.getRoboto();
        Config.googleMaterial = Config.getMaterial();
        Config.dbHandler = new DBHandler(this);
        Config.userPk = Config.getUserPk();
        Config.accountId = Config.dbHandler.getAccountId(Config.userPk);
        if (Config.getUuId().equals("0"))
            Config.setUuId(UUID.randomUUID().toString());
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null)
            mTracker = GoogleAnalytics.getInstance(this).newTracker(Config.tag);
        return mTracker;
    }
}
