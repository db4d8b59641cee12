/*
 * Constraint layout for the swipe guide overlay that can paint a vertical black gradient under its
 * children. createGradient builds the paint once, and onDraw fills the measured bounds with it
 * before the parent's drawing runs. Until createGradient is called, nothing extra is painted.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.shortvideo.util.ShortVideoUtils;

import com.youku.pgc.business.widget.YoukuSafeConstraintLayout;

/**
 * 针对滑动引导层的渐变渲染特殊View
 */

public class SmallVideoGuideLayout extends YoukuSafeConstraintLayout {

    /**
     * Null until createGradient runs; onDraw checks for null, so the gradient is optional.
     */
    public Paint gradientPaint;
    /** The lottie guide view shown in this layout, or null. */
    public android.view.View guideLottie;

    public SmallVideoGuideLayout(Context context) {
        super(context);
    }

    public SmallVideoGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (gradientPaint != null) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), gradientPaint);
        }
        super.onDraw(canvas);
    }

    public void createGradient() {
        // The guard makes later calls keep the first paint instead of building a new one.
        if (gradientPaint == null) {
            // Black at alpha 0 at the top, 102 at 72% of the span and 127 at the end.
            int[] colors = new int[]{Color.argb(0, 0, 0, 0), Color.argb(102, 0, 0, 0), Color.argb(127, 0, 0, 0)};
            float[] locations = new float[]{0.0f, 0.72f, 1.0f};
            // The span is half the screen height, and MIRROR reflects it past that point. On a
            // 2000 px screen, y 0 to 1000 darkens from transparent to alpha 127, and y 1000 to
            // 2000 fades back toward transparent.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, ShortVideoUtils.getScreenHeight(getContext()) / 2, colors, locations, Shader.TileMode.MIRROR);
            gradientPaint = new Paint();
            gradientPaint.setShader(linearGradient);
        }
    }
}
