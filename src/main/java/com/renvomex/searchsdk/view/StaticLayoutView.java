/*
 * View that draws a prebuilt text Layout and takes its size from it. setLayout stores the layout,
 * requests a new layout pass only when its size differs from the cached pair, and always
 * invalidates. onMeasure then reports that size and onDraw draws the layout at the canvas origin.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

public class StaticLayoutView extends View {
    /** Cached values to determine whether to re-layout */
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Layout layout;

    public StaticLayoutView(Context context) {
        super(context);
    }

    public StaticLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Padding does not shift the drawing; the layout is drawn at the origin with no highlight
     * path.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (layout != null) {
            layout.draw(canvas, null, null, 0);
        }

        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Whenever a layout is set, the measure specs are ignored and only vertical padding is added.
     * Example: a 200x40 layout with 4 top and 6 bottom padding measures 200x50.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (layout != null) {
            int width = layout.getWidth();
            int height = layout.getHeight();

            height += getPaddingTop();
            height += getPaddingBottom();

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * value must be non-null, because its width is read at once.
     */
    public void setLayout(Layout value) {
        layout = value;

        // requestLayout runs only when the width or height differs from the cached size; the
        // view is redrawn with the new text in either case.
        if (layout.getWidth() != cachedWidth || layout.getHeight() != cachedHeight) {
            cachedWidth = layout.getWidth();
            cachedHeight = layout.getHeight();
            requestLayout();
        }
        invalidate();
    }
}
