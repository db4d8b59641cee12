/*
 * FrameLayout that can clip its children to a rounded rectangle and can ignore layout requests.
 * When cornerRadius is positive, each dispatchDraw converts it as a dip value, builds a rounded
 * path over the measured bounds and clips the canvas before the children draw. requestLayout goes
 * through only while requestLayoutEnabled is true.
 */
package com.youku.xadsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;

public class RoundCornerFrameLayout extends FrameLayout {

    /**
     * Read as dip units at draw time; 0 or any negative value turns clipping off.
     */
    public float cornerRadius = 0.0f;

    public boolean requestLayoutEnabled = true;

    public Context context;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // The int cast drops any fraction of the converted radius, so for example 12.7 px
            // becomes 12.
            int realRadius = (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, cornerRadius);
            Path path = new Path();
            // Uses measured rather than laid-out size, so the clip covers the full measured area
            // from the top-left corner.
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, realRadius, realRadius, Path.Direction.CW);
            // The single-argument clipPath intersects with the current clip; below O,
            // INTERSECT is passed explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
        // Called after the clip is set so the children draw inside the rounded path.
        super.dispatchDraw(canvas);
    }

    @Override
    public void requestLayout() {
        // While disabled, calls from this view and requests that children pass up through it are
        // dropped, so no layout pass is scheduled.
        if (requestLayoutEnabled) {
            super.requestLayout();
        }
    }

    /**
     * Only invalidates, because changing the clip needs a redraw and not a new measure or layout.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * Turning requests back on does not replay those dropped while disabled; a later requestLayout
     * call is needed.
     */
    public void setRequestLayout(boolean enable) {
        this.requestLayoutEnabled = enable;
    }

}
