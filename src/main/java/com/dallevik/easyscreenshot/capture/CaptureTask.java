/*
 * Runnable that captures the given activity with BitmapCapturer and reports the outcome to its
 * listener.
 */
package com.dallevik.easyscreenshot.capture;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dallevik.easyscreenshot.listeners.ICaptureListener;

public class CaptureTask implements Runnable {

    private Activity activity;
    private ICaptureListener listener;

    public CaptureTask(Activity activity, ICaptureListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null activity is reported as FAILED without attempting a capture, and the listener
        // must be non-null here.
        if (activity == null) {
            listener.onResult(ICaptureListener.Result.FAILED, null);
            return;
        }

        BitmapCapturer capturer = new BitmapCapturer(activity);
        Bitmap captureBitmap = capturer.capture();

        // A null bitmap from the capturer counts as FAILED and is passed on as null.
        if (captureBitmap == null) {
            listener.onResult(ICaptureListener.Result.FAILED, captureBitmap);
        } else {
            listener.onResult(ICaptureListener.Result.SUCCEEDED, captureBitmap);
        }
    }
}
