/*
 * Queues the download of an APK with the system download manager. Once the request is enqueued,
 * the transfer runs and reports outside this service.
 */
package ir.obvito.instafarsi.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Hands the "downloadUrl" extra to DownloadManager, saved as InstaFarsi/<fileName>.apk on external
 * storage (a folder that is not one of the standard public ones, hence a destination Uri).
 */
public class DownloadApkService extends IntentService {

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing "fileName" extra does not stop the download: the string concatenation then
        // yields null.apk.
        String fileName = intent.getStringExtra("fileName") + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("downloadUrl")));
        request.setTitle(fileName);
        request.setDescription("در حال دریافت");
        request.setMimeType("application/vnd.android.package-archive");
        // The file goes under the root of external storage, for example
        // <storage>/InstaFarsi/app.apk for fileName app.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "InstaFarsi/" + fileName)));
        // The notification stays visible while the download runs and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
