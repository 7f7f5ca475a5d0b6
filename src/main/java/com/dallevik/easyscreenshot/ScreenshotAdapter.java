/*
 * Singleton that captures an activity via BitmapCapturer and saves bitmaps as PNG files under
 * external storage; the listener variant runs a CaptureTask on the calling thread.
 */
package com.dallevik.easyscreenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dallevik.easyscreenshot.capture.BitmapCapturer;
import com.dallevik.easyscreenshot.capture.CaptureTask;
import com.dallevik.easyscreenshot.listeners.ICaptureListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ScreenshotAdapter implements IScreenshotAdapter {

    /**
     * Created once at class load, and the private constructor allows no other instance.
     */
    private static final IScreenshotAdapter instance = new ScreenshotAdapter();
    private Executor executor;

    private ScreenshotAdapter() {
        executor = Executors.newScheduledThreadPool(3);
    }

    public static IScreenshotAdapter getInstance() {
        return instance;
    }

    @Override
    public Bitmap capture(Activity activity) {
        return new BitmapCapturer(activity).capture();
    }

    @Override
    public void capture(Activity activity, ICaptureListener listener) {
        // A null listener makes the call a no-op, since no result could be delivered.
        if (listener == null) {
            return ;
        }
        CaptureTask captureTask = new CaptureTask(activity, listener);
        // run is called directly rather than scheduled, so the capture and callback finish before
        // this method returns.
        captureTask.run();
    }

    @Override
    public boolean saveToFolder(Bitmap bitmap, String path, String name) {
        if (bitmap == null || path == null|| name == null)
            return false;

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + path;
        File file = new File(folderPath);
        if (!file.exists())
            file.mkdirs();
        // The name gets a ".PNG" suffix, so name "shot" under path "pics" becomes
        // external-storage/pics/shot.PNG.
        File imageFile = new File(folderPath, name + ".PNG");
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return true;
        } catch(Exception e){
            e.printStackTrace();
        }
        return  false;
    }
}
