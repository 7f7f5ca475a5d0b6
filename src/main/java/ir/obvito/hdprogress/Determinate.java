/*
 * Progress views with a known maximum and current progress value.
 */
package ir.obvito.hdprogress;

public interface Determinate {
    void setMax(int max);
    void setProgress(int progress);
}
