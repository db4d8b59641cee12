/*
 * A FrameLayout that clips its children to a rounded rectangle and can drop layout requests. The
 * radius is kept in dp and converted to pixels on every draw, and the clip is applied before the
 * children draw.
 */
package com.youku.player2.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;

public class RoundCornerFrameLayout extends FrameLayout {
    public Context context;
    /**
     * Radius in dp; zero or negative skips clipping entirely.
     */
    public float cornerRadius = 0f;
    /**
     * While false, requestLayout calls reaching this view are dropped rather than passed to the
     * parent.
     */
    public boolean requestLayoutEnabled = true;

    public RoundCornerFrameLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(cornerRadius > 0) {
            // Converts dp to whole pixels, e.g. 8 dp at density 2.0 gives 16 px; the int cast
            // truncates any fraction.
            int radius = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, cornerRadius, context.getResources().getDisplayMetrics());
            Path path = new Path();
            // Uses the measured size, so the clip follows the last measure pass.
            RectF rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Region.Op.INTERSECT is passed only below API 26. Newer levels use the one-argument
            // clipPath, which intersects with the current clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
        super.dispatchDraw(canvas);
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void requestLayout() {
        // Requests from this view and from children bubbling up through it stop here and are not
        // replayed when re-enabled.
        if(requestLayoutEnabled) {
            super.requestLayout();
        }
    }
    /**
     * Stores the value as dp and invalidates so the new clip applies on the next draw; 0 turns
     * rounding off.
     */
    public void setBornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }
    public void setRequestLayout(boolean enabled) {
        requestLayoutEnabled = enabled;
    }

}
