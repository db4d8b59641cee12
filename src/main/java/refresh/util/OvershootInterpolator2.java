/*
 * Interpolator built from a piecewise exponential curve, rescaled so that input 1 maps to 1.
 */
package refresh.util;

import android.view.animation.Interpolator;

import app.common.helpers.MiscUtils;

public class OvershootInterpolator2 implements Interpolator {

    public static float overshoot(float t) {
        float tt = 8F * t;
        if (tt < 1) {
            return tt - (1 - (float) Math.exp(-tt));
        } else {
            return 0.36787945F + (1 - (float) Math.exp(1 - tt)) * 0.63212055F;
        }
    }

    /**
     * scale makes overshoot(1) times scale equal 1, so offset comes out as 0 up to float rounding.
     */
    public static final float scale = 1F / overshoot(1F);
    public static final float offset = 1F - overshoot(1F) * scale;

    @Override
    public float getInterpolation(float input) {
        final float overshoot = overshoot(input) * scale;
        // Non-positive values skip the offset; input 0 gives overshoot 0 and returns 0.
        return overshoot > 0 ? overshoot + offset : overshoot;
    }
}
