/*
 * A FrameLayout that clips both its background and its children to a rounded rectangle. The
 * constructor wraps the current background in CornerClipDrawable, whose draw clips the canvas
 * before painting the wrapped drawable. dispatchDraw applies the same clip before the children
 * draw. setCornerRadius sets the radius; zero turns clipping off. Layout requests can be blocked
 * with setRequestLayout(false).
 */
package com.youku.player2.plugin.paytip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;

public class CornerFrameLayout extends FrameLayout {
    public static final int DEFAULT_CORNER = 0;
    public Context context;
    public Drawable backgroundDrawable;
    /**
     * Zero or below means clipToRoundedCorners does nothing.
     */
    public float cornerRadius = 0.0f;
    /**
     * While FrameLayout's constructor runs, this initializer has not run yet, so the flag reads
     * false and any requestLayout issued from the super constructor is ignored.
     */
    public boolean requestLayoutEnabled = true;

    public CornerFrameLayout(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
        // Wraps only the background present at construction, which may be null. A later
        // setBackground call replaces this wrapper and its clipping.
        this.backgroundDrawable = new CornerClipDrawable(getBackground());
        setBackground(this.backgroundDrawable);
    }

    public class CornerClipDrawable extends ShapeDrawable {
        public Drawable delegate;

        /**
         * A null delegate makes draw fall back to ShapeDrawable's own drawing.
         */
        public CornerClipDrawable(Drawable delegate2) {
            this.delegate = delegate2;
        }

        @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
        public void draw(Canvas canvas) {
            CornerFrameLayout.this.clipToRoundedCorners(canvas);
            Drawable drawable = this.delegate;
            if (drawable != null) {
                drawable.draw(canvas);
            } else {
                super.draw(canvas);
            }
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        clipToRoundedCorners(canvas);
        super.dispatchDraw(canvas);
    }

    /**
     * Runs for both the background and the children. The stored radius is passed through
     * MiscUtils.applyDimension with unit code 1 and truncated to an int; for example 10.6 becomes
     * 10.
     */
    public final void clipToRoundedCorners(Canvas canvas) {
        if (this.cornerRadius > 0.0f) {
            int radius = (int) MiscUtils.applyDimension(this.context, 1, this.cornerRadius);
            Path path = new Path();
            // Uses the measured size, not the laid-out bounds, so the clip follows
            // getMeasuredWidth and getMeasuredHeight.
            path.addRoundRect(new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight()), (float) radius, (float) radius, Path.Direction.CW);
            // The Region.Op overload is deprecated from API 26 and rejects REPLACE on newer
            // targets. The one-argument form intersects with the current clip, as INTERSECT does
            // below 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
    }

    /**
     * Only invalidates the view: a new radius changes the drawing but not the layout.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = (float) radius;
        invalidate();
    }

    /**
     * When disabled, requests from this view and from descendants, which bubble up through their
     * parents, stop here.
     */
    @Override // android.view.ViewGroup, android.view.View
    public void requestLayout() {
        if (this.requestLayoutEnabled) {
            super.requestLayout();
        }
    }

    public void setRequestLayout(boolean requestLayout) {
        this.requestLayoutEnabled = requestLayout;
    }
}
