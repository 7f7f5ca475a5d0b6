/*
 * Callbacks for progress updates, the end of an update, indeterminate-mode changes and animation
 * resets.
 */
package ir.obvito.progressview;

public interface CircularProgressViewListener {
    void onProgressUpdate(float value);
    void onProgressUpdateEnd(float value);
    void onModeChanged(boolean isIndeterminate);
    void onAnimationReset();
}
