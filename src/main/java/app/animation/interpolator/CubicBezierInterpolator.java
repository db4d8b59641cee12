/*
 * Solves x(t) = input for a cubic Bezier with control x values controlX1 and controlX2 in up to 13
 * Newton steps. It then maps the parameter it found through 3t^2 - 2t^3, the y polynomial of a
 * Bezier whose control y values are 0 and 1.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔插值器
 * <p>
 * 这里设置的是2个控制点的横坐标，求出曲线参数后再做平滑过渡
 */
public class CubicBezierInterpolator implements Interpolator {

    public float controlX1;
    public float controlX2;

    public CubicBezierInterpolator() {
        controlX1 = 0.4f;
        controlX2 = 0.1f;
    }

    public CubicBezierInterpolator(float cx1, float cy1, float cx2, float cy2) {
        this.controlX1 = cx1;
        this.controlX2 = cx2;
    }

    @Override
    public float getInterpolation(float input) {
        float t2 = input;
        final int NEWTON_ITERATIONS = 14;
        final double NEWTON_MIN_SLOPE = 0.001;
        for (int i = 1; i < NEWTON_ITERATIONS; i++) {
            float x1 = controlX1;
            float cx = x1 * 3;
            float bx = (controlX2 - x1) * 3 - cx;
            float ax = 1 - cx - bx;
            float dt = ((t2 * ax + bx) * t2 + cx) * t2 - input;

            if (Math.abs(dt) < NEWTON_MIN_SLOPE) {
                break;
            }
            t2 -= dt / ((ax * 3 * t2 + bx * 2) * t2 + cx);
        }
        // For example, t2 = 0.5 gives 0.5 and t2 = 0.25 gives 0.15625.
        return ((-2.0f * t2 + 3.0f) * t2 + 0.0f) * t2;
    }
}
