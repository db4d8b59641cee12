/*
 * Piecewise bounce curve made of four parabolic arcs. They are scaled by s = 2.75 * amplitude and
 * split at 1/s, 2/s and 2.5/s, and each later arc is shifted up so it starts where the previous
 * one ended.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 回弹效果(修改amplitude改变回弹强烈的程度)
 */
public class BounceOutInterpolator implements Interpolator {
    public float amplitude = 1;

    public BounceOutInterpolator(float amp, float period) {
        this.amplitude = amp;
    }

    public BounceOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float processValue = input;
        if (processValue >= 1) {
            return 1;
        }

        // With amplitude 1, s is 2.75 and the breakpoints are about 0.364, 0.727 and 0.909. The
        // arcs dip to 0.75, 0.9375 and 0.984375 and climb back to 1 at each breakpoint.
        float s = 2.75f * this.amplitude;
        float nf1 = 1 / s;
        float nf2 = 2 / s;
        float nf3 = 2.5f / s;
        // For example, with amplitude 1, input 0.2 gives 7.5625 * 0.04 = 0.3025. Input 0.5 falls
        // in the second arc: 7.5625 * (0.5 - 0.5455)^2 + 0.75 = 0.765625.
        if (processValue < nf1) {
            return (float) Math.pow(s, 2.0) * processValue * processValue;
        } else if ((processValue) < nf2) {
            return (float) Math.pow(s, 2.0) * (processValue - 1.5f / s) * (processValue - 1.5f / s) + (float) (1.0 - Math.pow(s, 2.0) * (double) (nf1 - 1.5f / s) * (nf1 - 1.5f / s));
        } else if ((processValue) < nf3) {
            return (float) Math.pow(s, 2.0) * (processValue - 2.25f / s) * (processValue - 2.25f / s) + (float) (1.0 - Math.pow(s, 2.0) * (double) (nf2 - 2.25f / s) * (nf2 - 2.25f / s));
        } else {
            // An amplitude above 1 makes the last arc overshoot, so it is clamped to 1. Below 1
            // the breakpoints pass 1, so input 1 is returned as 1 before the arcs are reached.
            return (float) Math.min(1.0, Math.pow(s, 2.0) * (double) (processValue - 2.625f / s) * (processValue - 2.625f / s) + (float) (1.0 - Math.pow(s, 2.0) * (double) (nf3 - 2.625f / s) * (nf3 - 2.625f / s)));
        }
    }
}
