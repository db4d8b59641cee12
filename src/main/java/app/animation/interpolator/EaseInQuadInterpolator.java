/*
 * Newton steps find t with 0.7t^3 + 0.3t^2 = input, the x polynomial of a cubic Bezier with
 * control x values 0 and 0.1, and the method returns 3t^2 - 2t^3 of that t.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 缓动插值器：先按三次曲线反求时间，再做平滑过渡
 */
public class EaseInQuadInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input_time) {
        float t = input_time;
        final int MAX_IT = 14;
        final double EPSILON = 0.001;
        for (int i = 1; i < MAX_IT; i++) {
            float x2 = ((0.7f * t + 0.3f) * t + 0.0f) * t;
            float x2Prime = (2.1f * t + 0.6f) * t + 0.0f;
            float dx = x2 - input_time;
            // Inputs 0 and 1 pass this check on the first step and return 0 and 1.
            if (Math.abs(dx) < EPSILON) {
                break;
            }
            t -= dx / x2Prime;
        }
        return ((-2.0f * t + 3.0f) * t + 0.0f) * t;
    }
}
