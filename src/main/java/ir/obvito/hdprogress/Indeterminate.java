/*
 * Progress views whose only setting is animation speed.
 */
package ir.obvito.hdprogress;

public interface Indeterminate {
    void setAnimationSpeed(float animationSpeed);
}
