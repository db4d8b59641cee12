/*
 * Cubic Bezier easing from (0,0) to (1,1) with two control points. getInterpolation first solves
 * x(t) = input for the curve parameter with Newton steps, then evaluates y at that parameter. With
 * the default controls the y polynomial reduces to 3t^2 - 2t^3.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 贝塞尔插值器
 * 由横坐标反求曲线参数，再返回对应的纵坐标
 */
public class BezierInterpolator implements Interpolator {

    public float controlX1;
    public float controlY1;
    public float controlX2;
    public float controlY2;

    public BezierInterpolator() {
        controlX1 = 0.4f;
        controlY1 = 0;
        controlX2 = 0.1f;
        controlY2 = 1.0f;
    }

    public BezierInterpolator(float cx1, float cy1, float cx2, float cy2) {
        this.controlX1 = cx1;
        this.controlY1 = cy1;
        this.controlX2 = cx2;
        this.controlY2 = cy2;
    }

    @Override
    public float getInterpolation(float input_time) {
        float t2 = input_time;
        final int NEWTON_ITERATIONS = 14;
        final double NEWTON_MIN_SLOPE = 0.001;
        // Runs at most 13 Newton steps, since i goes from 1 to 13, and stops early once x(t) is
        // within 0.001 of the input. Inputs 0 and 1 stop at once because x(0)=0 and x(1)=1, so
        // they return 0 and 1.
        for (int i = 1; i < NEWTON_ITERATIONS; i++) {
            float x1 = controlX1;
            float cx = x1 * 3;
            float bx = (controlX2 - x1) * 3 - cx;
            float ax = 1 - cx - bx;
            float dt = ((t2 * ax + bx) * t2 + cx) * t2 - input_time;

            if (Math.abs(dt) < NEWTON_MIN_SLOPE) {
                break;
            }
            t2 -= dt / ((ax * 3 * t2 + bx * 2) * t2 + cx);
        }
        float y1 = controlY1;
        float cy = y1 * 3;
        float by = (controlY2 - y1) * 3 - cy;
        return (((1 - cy - by) * t2 + by) * t2 + cy) * t2;
    }
}
