/*
 * Shifts the canvas to the right before the parent class draws, so that the left compound
 * drawable, its padding and the text are centred as one block across the view's width. Vertical
 * position is left to the parent class, and setColor tints only that left drawable.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 可以将drawable和text居中的TextView,仅在横向居中
 */
@Deprecated
public class DrawableCenterTextView extends com.alibaba.vasecommon.customviews.DrawableCenterTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // 文本的宽度
        float textWidth = getPaint().measureText(getText().toString());
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float drawableWidth;
                float drawablePadding = getCompoundDrawablePadding();
                int drawableWidthReal = drawableLeft.getIntrinsicWidth();
                // Bounds that have been set, meaning left or right is non-zero, take priority over
                // the intrinsic width, because they are what the parent class draws with.
                if (drawableLeft.getBounds().left != 0 || drawableLeft.getBounds().right != 0) {
                    drawableWidth = drawableLeft.getBounds().right - drawableLeft.getBounds().left;
                } else {
                    drawableWidth = drawableWidthReal;
                }
                textWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a 300 px view, 100 px of text, a 24 px icon and 8 px of padding give a
                // 132 px block, so the canvas moves right by (300 - 132) / 2 = 84 px.
                canvas.translate((getWidth() - textWidth) / 2, 0);
            } else {
                canvas.translate((getWidth() - textWidth) / 2, 0);
            }
        } else {
            canvas.translate((getWidth() - textWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setColor(int color) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawable0 = drawables[0];
            if (drawable0 != null) {
                // mutate() gives this drawable its own state, so the SRC_IN tint does not spread
                // to other drawables loaded from the same resource.
                drawable0 = drawable0.mutate();
                drawable0.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
