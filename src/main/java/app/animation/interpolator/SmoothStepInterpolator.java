/*
 * Newton steps solve -0.8t^3 + 0.6t^2 + 1.2t = input, the Bezier x polynomial for control x values
 * 0.4 and 1, and the method returns 3t^2 - 2t^3. For example, input 0.5 settles near t = 0.381
 * after two steps and returns about 0.325.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * SmoothStep 插值器
 * 两端慢，中间快的平滑效果
 */
public class SmoothStepInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input_time) {
        float t = input_time;
        final int MAX_IT = 14;
        final double EPSILON = 0.001;
        // 牛顿迭代：求使三次曲线 x(t) 等于 input_time 的 t
        for (int i = 1; i < MAX_IT; i++) {
            float x2 = ((-0.8000001f * t + 0.6f) * t + 1.2f) * t;
            float x2Prime = (-2.4f * t + 1.2f) * t + 1.2f;
            float dx = x2 - input_time;
            if (Math.abs(dx) < EPSILON) {
                break;
            }
            t -= dx / x2Prime;
        }
        return ((-2.0f * t + 3.0f) * t + 0.0f) * t;
    }
}
