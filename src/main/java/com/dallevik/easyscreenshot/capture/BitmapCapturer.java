/*
 * Renders the decor view of one activity's window into a new ARGB_8888 bitmap on each call to
 * capture.
 */
package com.dallevik.easyscreenshot.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws an activity's window into a bitmap of the window's size; null when the window has no size yet.
 */
public class BitmapCapturer {

    private final Activity activity;

    public BitmapCapturer(Activity activity) {
        this.activity = activity;
    }

    public Bitmap capture() {
        View view = activity.getWindow().getDecorView();
        // Before the first layout pass the view measures 0 by 0, and Bitmap.createBitmap throws on
        // a zero or negative size, so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
