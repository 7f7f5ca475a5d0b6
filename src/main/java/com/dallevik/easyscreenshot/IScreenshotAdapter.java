/*
 * Declares capturing an activity as a bitmap, either returned or handed to a listener, and saving
 * bitmaps to a folder.
 */
package com.dallevik.easyscreenshot;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dallevik.easyscreenshot.listeners.ICaptureListener;

public interface IScreenshotAdapter {

    Bitmap capture(Activity activity);

    void capture(Activity activity, ICaptureListener listener);

    boolean saveToFolder(Bitmap bitmap, String path, String name);

}
