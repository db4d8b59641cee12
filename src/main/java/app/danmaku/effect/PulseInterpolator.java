package app.danmaku.effect;

import android.view.animation.Interpolator;

/**
 * Without bounce: a single sine pulse 0 -> 1 -> 0.
 * With bounce: rises to 1, swings down to -0.5, then settles back to 0.
 */
public class PulseInterpolator implements Interpolator {
    /**
     * When false, the curve is a single sine pulse; when true, it rises, swings below zero and
     * settles.
     */
    public boolean bounce;

    public PulseInterpolator(boolean bounce) {
        this.bounce = bounce;
    }

    public float getInterpolation(float f) {
        if (!this.bounce) {
            // sin(pi*f) is 0 at f=0 and f=1 and peaks at 1 when f=0.5.
            return (float) Math.sin(((double) f) * 3.141592653589793d);
        }
        // The three segments join: 1 at f=1/3, -0.5 at f=2/3, 0 at f=1.
        if (f < 0.33333f) {
            return (float) Math.sin(((double) f) * 4.71238898038469d);
        }
        if (f < 0.66666f) {
            return (float) ((Math.sin((((double) f) * 9.42477796076938d) + 4.71238898038469d) * 0.75d) + 0.25d);
        }
        return (float) (Math.sin((((double) f) * 4.71238898038469d) + 1.5707963267948966d) * 0.5d);
    }
}
