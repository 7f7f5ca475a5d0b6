/*
 * Shapes animation time as a peak: rises from 0 to 1 over the first third, holds 1, then falls
 * back to 0 over the last third.
 */
package ir.obvito.sidemenu;

import android.view.animation.Interpolator;

/* Bell curve */

class PeekInterpolator implements Interpolator {

    private static final SinusoidalInterpolator SINUSOIDAL_INTERPOLATOR = new SinusoidalInterpolator();

    @Override
    public float getInterpolation(float input) {
        if (input < 0.333333333f) {
            return SINUSOIDAL_INTERPOLATOR.getInterpolation(input * 3);
        } else if (input > 0.666666667f) {
            // Rescales the last third to 0..1: input 1 gives 3 * (1/3) = 1, so the result is 1 - 1
            // = 0.
            return 1 - SINUSOIDAL_INTERPOLATOR.getInterpolation(3 * (input + 0.333333333f - 1));
        } else {
            return 1;
        }
    }
}
