/*
 * A FrameLayout that clips everything its children draw to a rounded rectangle the size of its
 * measured bounds. The corner radius is given in dp and converted to pixels on each draw. Layout
 * requests can also be switched off, and while they are off they are dropped.
 */
package com.youku.hihonor.ads.ui;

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
    public final Context context;
    /**
     * The radius is in dp. A value of zero or less turns clipping off entirely.
     */
    public float cornerRadius = 0;
    public boolean layoutEnabled = true;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // The dp value is converted as a dip unit, and the cast to int drops any fractional
            // pixel.
            int radius = (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, cornerRadius);

            Path path = new Path();
            // The rectangle uses the measured size, so the clip follows the last measure pass.
            path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), radius, radius, Path.Direction.CW);

            // Region.Op.INTERSECT is passed explicitly only below O. From O on, the one-argument clipPath
            // intersects with the current clip.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
        // The clip is set before the children draw, so they end up inside it. The view's own
        // background is drawn earlier in draw(), so it is not clipped.
        super.dispatchDraw(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Changing the radius only needs a redraw, not a new layout pass.
        invalidate();
    }

    public void setRequestLayout(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
    }

    @Override
    public void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }
}
