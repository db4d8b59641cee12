/*
 * TextView that centers its text together with its left compound drawable by shifting the canvas
 * before TextView draws. The shift is half the space left after the content width. That width is
 * the full text measured on one line plus, when a left drawable exists, the drawable padding and
 * the drawable's width.
 */
package com.alibaba.vasecommon.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DrawableCenterTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        float measureText = this.getPaint().measureText(getText().toString());
        if (compoundDrawables != null) {
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                measureText += (float) getCompoundDrawablePadding();
                int intrinsicWidth = drawable.getIntrinsicWidth();
                // Bounds with left and right both 0 count as unset, so the intrinsic width is
                // used; otherwise the bounds width is used. For example, a width of 200 with text
                // 80, padding 8 and icon 24 gives a total of 112 and a shift of 44.
                if (!(drawable.getBounds().left == 0 && drawable.getBounds().right == 0)) {
                    intrinsicWidth = drawable.getBounds().right - drawable.getBounds().left;
                }
                float totalWidth = measureText + ((float) intrinsicWidth);
                canvas.translate((getWidth() - totalWidth) / 2.0f, 0.0f);
            } else {
                canvas.translate((getWidth() - measureText) / 2.0f, 0.0f);
            }
        } else {
            canvas.translate((getWidth() - measureText) / 2.0f, 0.0f);
        }
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the SRC_IN tint on the left
                // drawable does not spread to other users of the same drawable resource.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
