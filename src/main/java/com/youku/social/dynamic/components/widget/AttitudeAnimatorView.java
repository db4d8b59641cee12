/*
 * Image view that holds the start and end points, start and end rects and an animator listener for
 * an attitude icon's flight, plus two quadratic Bézier evaluators that an animator can use to move
 * a point along a curve and to resize a rect. Callers fill the fields through the setters; the
 * class itself starts no animation.
 */
package com.youku.social.dynamic.components.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AttitudeAnimatorView extends TUrlImageView {

    public Point startPosition;
    public Point endPosition;
    public Rect startRect;
    public Rect endRect;
    public AnimatorListenerAdapter animatorListener;
    public Context context;
    public Paint paint;

    public AttitudeAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttitudeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * Point.offset changes the caller's Point in place, moving it 10 pixels up, so passing the
     * same Point object twice moves it 20.
     */
    public void setStartPosition(Point startPosition) {
        // 稍微向上偏移
        startPosition.offset(0, -10);
        this.startPosition = startPosition;
    }

    /**
     * Quadratic Bezier interpolation between two points through a control point.
     */
    public static class PointBezierEvaluator implements TypeEvaluator {

        public final Point controlPoint;

        public PointBezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        /**
         * Computes B(t) = (1-t)²·start + 2t(1-t)·control + t²·end on each axis, truncates to int
         * and returns a new Point for every frame. With start (0,0), control (100,0), end
         * (100,100) and t = 0.5: x = 0 + 50 + 25 = 75 and y = 0 + 0 + 25 = 25.
         */
        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            Point start = (Point) startValue;
            Point end = (Point) endValue;

            int x = (int) (((1 - t) * (1 - t) * start.x) + 2 * t * (1 - t) * controlPoint.x + t * t * end.x);
            int y = (int) (((1 - t) * (1 - t) * start.y) + 2 * t * (1 - t) * controlPoint.y + t * t * end.y);

            return new Point(x, y);
        }
    }

    /**
     * Quadratic Bezier interpolation of a rect's size through a control rect.
     */
    public static class RectBezierEvaluator implements TypeEvaluator {

        public final Rect controlRect;

        public RectBezierEvaluator(Rect controlRect) {
            this.controlRect = controlRect;
        }

        /**
         * Only right and bottom are interpolated, and left and top are fixed at 0, so the result
         * describes a size. A control value beyond the end overshoots: right 0, control 200 and
         * end 100 give 0 + 100 + 25 = 125 at t = 0.5.
         */
        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            Rect start = (Rect) startValue;
            Rect end = (Rect) endValue;
            int right = (int) (((1 - t) * (1 - t) * start.right) + 2 * t * (1 - t) * controlRect.right + t * t * end.right);
            int bottom = (int) (((1 - t) * (1 - t) * start.bottom) + 2 * t * (1 - t) * controlRect.bottom + t * t * end.bottom);
            return new Rect(0, 0, right, bottom);
        }
    }

}
