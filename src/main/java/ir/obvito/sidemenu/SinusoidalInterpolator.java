/*
 * Eases 0..1 along half a sine wave: 0 gives 0, 0.5 gives 0.5, 1 gives 1.
 */
package ir.obvito.sidemenu;

import android.view.animation.Interpolator;

/* Ease in - ease out */

class SinusoidalInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (0.5 + 0.5 * Math.sin(Math.PI * input - 0.5 * Math.PI));
    }
}
