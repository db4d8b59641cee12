/*
 * Numeric helpers for animations: interpolation between two values with overshoot clamped, and
 * random picks from one- or two-value ranges using one shared Random.
 */
package app.anim;

import android.view.animation.Interpolator;

import app.common.helpers.MiscUtils;

import java.util.Random;

public class AnimMath {
    public static Random random = new Random();

    /**
     * With an interpolator, progress is elapsed time over duration, mapped through it. Without
     * one, touchVelocity counts as units per second, e.g. 200 over 500 ms gives 100.
     */
    public static float interpolate(float v1, float v2, float touchVelocity, long curTime, long startTime, long duration, Interpolator interpolator) {
        float v = 0;
        if (interpolator != null) {
            float percent = (float) (curTime - startTime) / duration;
            float i = interpolator.getInterpolation(percent);
            v = i * (v2 - v1);
        } else {
            v = touchVelocity * (curTime - startTime) / 1000;
        }

        v += v1;
        float min;
        float max;
        // Results past both ends snap to the nearer end: with v1 = 0 and v2 = 100, an
        // interpolation of 1.2 gives 120, clamped to 100.
        if (v > v1 && v > v2) {
            min = Math.min(v1, v2);
            max = Math.max(v1, v2);
            v = Math.max(min, max);
        } else if (v < v1 && v < v2) {
            min = Math.min(v1, v2);
            max = Math.max(v1, v2);
            v = Math.min(min, max);
        }

        return v;
    }

    public static float pickFloat(float[] range, float defVal) {
        if (range == null) {
            return defVal;
        }

        // A single entry is returned as is; otherwise only the first two are used.
        if (range.length == 1) {
            return range[0];
        }

        float min = range[0];
        float max = range[1];
        return MiscUtils.lerp(max, min, random.nextFloat(), min);
    }

    public static int pickInt(int[] range, int defVal) {
        if (range == null) {
            return defVal;
        }

        if (range.length == 1) {
            return range[0];
        }

        int min = range[0];
        int max = range[1];
        return randomInt(min, max);
    }

    public static int randomInt(int min, int max) {
        if (min == max) {
            return min;
        } else if (max > min) {
            // The upper bound is exclusive in either order: (3, 7) and (7, 3) both give 3 to 6.
            return random.nextInt(max - min) + min;
        } else {
            return random.nextInt(min - max) + max;
        }
    }

    /** A random value between the bounds (either order; the upper one exclusive). */
    public static float random(float min, float max) {
        if (min == max) {
            return min;
        }
        float lo = Math.min(min, max);
        float hi = Math.max(min, max);
        return lo + random.nextFloat() * (hi - lo);
    }
}
