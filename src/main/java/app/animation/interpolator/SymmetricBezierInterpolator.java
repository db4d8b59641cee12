/*
 * Builds a rise-and-settle curve from two Bezier halves. The first half scales a Bezier sample by
 * tension, and the second subtracts another Bezier, scaled by tension - 1, from that peak.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 对称贝塞尔插值器
 * 前半段先冲到tension倍，后半段再回落到终点，默认tension是1.2f
 */
public class SymmetricBezierInterpolator implements Interpolator {

    /**
     * At 1 the second half stays flat at 1; above 1 the curve overshoots to this value at input
     * 0.5.
     */
    public float tension = 1.2f;

    /**
     * Newton-solves x(t) = x for the given control x values in at most 13 steps, then returns y at
     * that t. An x of 1 gives t = 1 at once and returns 1.
     */
    public final float sampleBezier(float x, float x1, float y1, float x2, float y2) {
        float t2 = x;
        final int NEWTON_ITERATIONS = 14;
        final double NEWTON_MIN_SLOPE = 0.001;
        for (int i = 1; i < NEWTON_ITERATIONS; i++) {
            float cx = x1 * 3;
            float bx = (x2 - x1) * 3 - cx;
            float ax = 1 - cx - bx;
            float dt = ((t2 * ax + bx) * t2 + cx) * t2 - x;

            if (Math.abs(dt) < NEWTON_MIN_SLOPE) {
                break;
            }
            t2 -= dt / ((ax * 3 * t2 + bx * 2) * t2 + cx);
        }
        float cy = y1 * 3;
        float by = (y2 - y1) * 3 - cy;
        return (((1 - cy - by) * t2 + by) * t2 + cy) * t2;
    }

    /**
     * input_time的范围是[0~1]
     */
    @Override
    public float getInterpolation(float input_time) {
        // With tension 1.2, input 0.5 gives 1.2 and input 1 gives 1.2 - 0.2 * 1 = 1.0. The halves
        // meet at 1.2 because the second sample starts from 0.
        if (input_time <= 0.5f) {
            return tension * sampleBezier(2 * input_time, 0.33f, 0, 0.3f, 1);
        }
        //这里可以理解把它分成2段，
        //第1段是从0~0.5f
        //第2段是从0.5f~1f
        //第2段从第1段的终点回落
        return (tension * sampleBezier(1, 0.33f, 0, 0.3f, 1)) - (tension - 1) * sampleBezier(2 * (input_time - 0.5f), 0.33f, 0, 0.5f, 1);
    }
}
