/*
 * Callback for a capture outcome: a Result code (SUCCEEDED or FAILED) plus the bitmap, null on
 * failure.
 */
package com.dallevik.easyscreenshot.listeners;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICaptureListener {

    void onResult(int result, Bitmap bitmap);

    @Retention(RetentionPolicy.SOURCE)
    @interface Result {
        int SUCCEEDED = 1;
        int FAILED = 2;
    }

}
