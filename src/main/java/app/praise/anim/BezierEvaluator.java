/*
 * Cubic Bezier evaluator for property animation: the two stored points are the inner control
 * points, while the start and end points come with each evaluate call.
 */
package app.praise.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三次贝塞尔公式
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    public PointF pointF1;
    public PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        PointF point = new PointF();
        // The weights are (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3; at t=0.5 they are 0.125, 0.375,
        // 0.375 and 0.125, and t=0 or t=1 returns exactly start or end. Each call returns a new
        // PointF.
        float minusT = 1.0f - t;
        point.x = start.x * minusT * minusT * minusT
                + pointF1.x * 3 * t * minusT * minusT
                + pointF2.x * 3 * t * t * minusT
                + end.x * t * t * t;
        point.y = start.y * minusT * minusT * minusT
                + pointF1.y * 3 * t * minusT * minusT
                + pointF2.y * 3 * t * t * minusT
                + end.y * t * t * t;
        return point;
    }
}
