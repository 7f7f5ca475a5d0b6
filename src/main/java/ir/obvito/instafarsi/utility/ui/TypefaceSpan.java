/*
 * Span that sets a loaded typeface and a fixed 15dp text size with subpixel rendering on the
 * paint, both when text is measured and when it is drawn.
 */
package ir.obvito.instafarsi.utility.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import ir.obvito.utility.DevTools;

public class TypefaceSpan extends MetricAffectingSpan {
    private Typeface mTypeface;
    private static final float ACTIONBAR_TITLE_TEXT_SIZE = 15;
    private Context context;

    public TypefaceSpan(Context context, String typefaceName) {
        this.context = context;
        mTypeface = DevTools.getFontName(context, typefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: at density 2.0, 15 * 2 + 0.5 = 30.5
        // truncates to 30 px.
        int textSize = (int) (ACTIONBAR_TITLE_TEXT_SIZE * scale + 0.5f);
        paint.setTypeface(mTypeface);
        paint.setTextSize(textSize);
        // ORs in the subpixel flag so the paint's existing flags are kept.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Repeats the measure-state settings so drawn text matches the measured layout.
        final float scale = context.getResources().getDisplayMetrics().density;
        int textSize = (int) (ACTIONBAR_TITLE_TEXT_SIZE * scale + 0.5f);
        paint.setTypeface(mTypeface);
        paint.setTextSize(textSize);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
