/*
 * A frame layout that takes every touch event before its children see it and draws its children
 * with rounded corners whose radii can be set one by one. dispatchDraw draws the children into an
 * offscreen layer. Then, for each corner with a positive radius, it fills the wedge between the
 * corner and its quarter arc with fillPaint, and finally restores the layer. setRadius applies one
 * radius to all four corners and invalidates. The four radius fields can also be set directly, but
 * they show only at the next draw.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;

public class InterceptFrameLayout extends FrameLayout {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public Paint fillPaint;
    public Paint clearPaint;
    public RectF clipRect;

    public InterceptFrameLayout(Context context) {
        this(context, null);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fillPaint is opaque white, so each corner wedge covers the children's pixels there.
     */
    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        clearPaint = MiscUtils.applyXfermode(fillPaint, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setXfermode(null);
    }

    /**
     * Returning true for every event, ACTION_DOWN included, sends the whole gesture to this
     * layout's own onTouchEvent, so children never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The rectangle is reused across frames and resized to the current canvas on each draw.
        if (clipRect == null) {
            clipRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            clipRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // The children and the corner fills are drawn into this layer, and the restore at the end
        // composites it back using clearPaint.
        canvas.saveLayer(clipRect, clearPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);
        int width;
        int height;
        Path path;
        RectF rectF;
        // With radius 12, the wedge starts at (0,12), goes up to (0,0) and right to (12,0), then
        // arcs from -90 degrees, sweeping -90 around the 24 by 24 box back to (0,12).
        if (topLeftRadius > 0) {
            path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            rectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        // The right-hand corners use getWidth, the view's width, not the canvas width that sized
        // the layer.
        if (topRightRadius > 0) {
            width = getWidth();
            path = new Path();

            MiscUtils.moveToInsetXAndLineTo(width, topRightRadius, path, 0, width, 0);
            path.lineTo(width, topRightRadius);
            rectF = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        if (bottomLeftRadius > 0) {
            int height_ = getHeight();

            path = new Path();

            MiscUtils.moveToInsetYAndLineTo(height_, bottomLeftRadius, path, 0, 0, height_);
            path.lineTo(bottomLeftRadius, height_);

            rectF = new RectF(0, height_ - bottomLeftRadius * 2, bottomLeftRadius * 2, height_);
            // The arc starts at 90 degrees, the bottom point (r, height), and sweeps to 180, the
            // left point, closing the bottom-left wedge.
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        if (bottomRightRadius > 0) {
            height = getHeight();
            width = getWidth();

            path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            rectF = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            // The sweep runs from 0 degrees, the right point (width, height-r), to 90 degrees,
            // ending at the starting point (width-r, height).
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        canvas.restore();
    }

    /**
     * Radii are in pixels, and a zero or negative value disables that corner.
     */
    public void setRadius(float radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        invalidate();
    }

}
