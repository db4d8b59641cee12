/*
 * Clips child drawing to a rectangle inset from the left edge, with rounded left corners and
 * square right corners. onSizeChanged builds the clip path and dispatchDraw applies it around the
 * children. The path is dropped on detach and rebuilt on reattach when the view already has a
 * size.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.home.util.HomeUtils;

public class RoundedLinearLayout extends LinearLayout {

    public Path clipPath;
    public float cornerRadius;
    public float leftInset = 0;
    public float initialRadius;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRounding();
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRounding();
    }

    public final void initRounding() {
        // 禁用硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        leftInset = HomeUtils.dpToPx(getContext(), 3.0F);
        initialRadius = HomeUtils.dpToPx(getContext(), 13.0F);
        cornerRadius = initialRadius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after the
        // children.
        int saveCount = canvas.save();

        // 圆角裁剪
        if (cornerRadius > 0 && clipPath != null) {
            // Only children are clipped; the layout's own background is drawn in draw() before
            // dispatchDraw and stays unclipped.
            canvas.clipPath(clipPath);
        }

        // 绘制子 View
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onSizeChanged does not fire again when the size is unchanged, so the path dropped on
        // detach is rebuilt here.
        if (clipPath == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clipPath = null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With a radius of 0 or less, no new path is built, and dispatchDraw skips clipping unless
        // an earlier path remains.
        if (cornerRadius > 0) {
            clipPath = new Path();

            float leftOffset = leftInset;
            float rightOffset = 0;
            float bottomOffset = 0;

            // Spans from leftInset to the right edge; the strip left of leftInset is clipped away.
            RectF rect = new RectF(leftOffset, 0, w - rightOffset, h - bottomOffset);
            // addRoundRect reads the first 8 entries as x/y radius pairs for the top-left,
            // top-right, bottom-right and bottom-left corners. Only indices 0–1 and 6–7 are set,
            // so only the left corners are rounded.
            float[] radius = new float[16];
            radius[0] = cornerRadius;
            radius[1] = cornerRadius;
            radius[6] = cornerRadius;
            radius[7] = cornerRadius;

            // 创建圆角路径
            clipPath.addRoundRect(rect, radius, Path.Direction.CW);
        }
    }
}
