/*
 * Draws a horizontal two-colour bar. The left segment has a rounded left end, the right segment
 * has a rounded right end, and a slanted gap separates them. leftProgress sets how the width
 * between them is shared. layout derives the padded bounds, the end radius (half the content
 * height), the arc rectangles and availableWidth. draw recomputes both segment widths on every
 * frame from those values plus gapWidth and capWidth. setProgress clamps the ratio and either
 * redraws once or animates gapWidth down from availableWidth to startOffset.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.core.display.util.CornerUtils;
import common.app.ui.util.MainThreadHolder;

import com.hihonor.youku.video.R;

public class PkProgressView extends View {
    /**
     * Extra width added beside each rounded end, outside the share split by leftProgress.
     */
    public float capWidth = 40;
    public float gapWidth = 15;
    /**
     * Copies gapWidth's initial 15 when the field is initialised, and is replaced when attributes
     * are supplied.
     */
    public float startOffset = gapWidth;
    public float availableWidth = 0;

    public int leftColor = 0xFFFF008C;
    public int rightColor = 0xFF5F33FF;
    public float leftProgress = 0.5f;

    public float leftWidth = 0;
    public float rightWidth = leftProgress;

    public float contentLeft = 0;
    public float contentTop = 0;
    public float rightEdge = 0;
    public float bottomEdge = 0;
    public float radius = 0;
    public Path path;
    public Paint paint;
    public RectF leftArcRect;
    public RectF rightArcRect;

    public PkProgressView(Context context) {
        this(context, null);
    }

    public PkProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftArcRect = new RectF();
        rightArcRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PkProgressView, 0, 0);
            // When attrs exist, spaceGap sets both the resting and the current gap, defaulting to
            // 0 if absent. With null attrs, both stay 15.
            startOffset = ta.getDimensionPixelSize(R.styleable.PkProgressView_spaceGap, 0);
            gapWidth = startOffset;
            leftProgress = ta.getFloat(R.styleable.PkProgressView_leftProgress, 0.5f);
            ta.recycle();
        }
        // The colours always come from resources, overriding the field defaults.
        leftColor = ContextCompat.getColor(context, R.color.optionLeftColor);
        rightColor = ContextCompat.getColor(context, R.color.optionRightColor);

        radius = CornerUtils.dp(5);
    }

    public void setLeftProgress(float ratio) {
        setProgress(ratio, true);
    }

    public void setProgress(float ratio, final boolean animated) {
        // An unchanged ratio returns before clamping, so no redraw happens.
        if (ratio == leftProgress) {
            return;
        }
        // Clamps to the 0 to 1 range, so 1.3 becomes 1 and -0.2 becomes 0.
        if (ratio < 0) {
            ratio = 0;
        } else if (ratio > 1) {
            ratio = 1;
        }
        leftProgress = ratio;
        if (!animated) {
            invalidate();
            return;
        }
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        // The counter is kept in a one-element array so the anonymous runnable can increment it.
        final int[] repeatTime = {1};
        int time = 15;
        // All 15 steps run inside one posted runnable, sleeping 20 ms each, for about 300 ms in
        // total. Each step posts its own invalidate.
        MainThreadHolder.post(new Runnable() {
            @Override
            public void run() {
                while (repeatTime[0] <= time) {
                    final float delta = repeatTime[0] / (float) time;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    repeatTime[0]++;
                    // With startOffset 15 and availableWidth 315, the first step gives a gap of 15
                    // + 300 × 14/15 = 295, and the last step gives exactly 15.
                    gapWidth = startOffset + (availableWidth - startOffset) * (1f - interpolator.getInterpolation(delta));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                }
            }
        });
    }

    public LinearInterpolator interpolator;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With rightEdge 400, contentLeft 0, radius 10, gap 15 and cap 40, this gives 400 − 20 −
        // 15 − 80 = 285. A leftProgress of 0.4 then yields 114 for the left segment and 171 for
        // the right.
        float contentWidth = rightEdge - contentLeft - radius * 2 - gapWidth - capWidth * 2;
        leftWidth = contentWidth * leftProgress;
        rightWidth = contentWidth - leftWidth;

        //绘制左半边
        path.reset();
        path.moveTo(contentLeft + radius, contentTop);
        // The top edge ends half a radius further right than the bottom edge, which forms the
        // slanted cut. The arc from 90° sweeping 180° closes the rounded left end.
        path.lineTo(contentLeft + radius * 1.5f + leftWidth + capWidth, contentTop);
        path.lineTo(contentLeft + leftWidth + radius * 0.5f + capWidth, contentTop + radius * 2);
        path.lineTo(contentLeft + radius + capWidth, contentTop + radius * 2);
        path.arcTo(leftArcRect, 90, 180);
        path.close();
        paint.setColor(leftColor);
        canvas.drawPath(path, paint);

        //绘制右半边
        path.reset();
        // The right cut is parallel to the left one. The horizontal distance between the top
        // corners works out to exactly gapWidth.
        path.moveTo(rightEdge - radius * 0.5f - rightWidth - capWidth, contentTop);
        path.lineTo(rightEdge - radius - capWidth, contentTop);
        path.arcTo(rightArcRect, 270, 180);
        path.lineTo(rightEdge - radius * 1.5f - rightWidth - capWidth, bottomEdge);
        path.close();
        paint.setColor(rightColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        contentLeft = getPaddingLeft();
        contentTop = getPaddingTop();
        // Measured sizes are used because layout runs after measurement.
        rightEdge = getMeasuredWidth() - getPaddingRight();
        bottomEdge = getMeasuredHeight() - getPaddingBottom();
        radius = (bottomEdge - contentTop) * 0.5f;
        leftArcRect.set(contentLeft, contentTop, contentLeft + radius * 2, contentTop + radius * 2);
        rightArcRect.set(rightEdge - radius * 2, contentTop, rightEdge, bottomEdge);

        // Equals contentWidth when gapWidth is zero. When the gap starts near this value, both
        // segments start close to zero width and then grow as it shrinks.
        availableWidth = rightEdge - contentLeft - radius * 2 - capWidth * 2;
    }
}
