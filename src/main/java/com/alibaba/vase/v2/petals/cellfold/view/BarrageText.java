/*
 * A text view whose measured width is capped at 162dp after normal measuring, so a long line
 * cannot widen the view past that bound; the height is kept as measured.
 */
package com.alibaba.vase.v2.petals.cellfold.view;

import android.content.Context;
import android.util.AttributeSet;

import app.log3.ViewUtils;

import com.youku.resource.widget.YKTextView;

public class BarrageText extends YKTextView {

    public int measuredWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stored in a public field so callers can read the capped width after measuring; for
        // example, text that measures 700px on a 3x-density screen is reduced to 486px (162 × 3).
        measuredWidth = this.getMeasuredWidth();

        // Cap the width at 162dp
        if (measuredWidth > ViewUtils.dp2px(this.getContext(), 162)) {
            measuredWidth = ViewUtils.dp2px(this.getContext(), 162);
        }

        // The width has to be re-reported through setMeasuredDimension, because changing the field
        // alone would not change what the parent lays out.
        this.setMeasuredDimension(measuredWidth, this.getMeasuredHeight());
    }

    protected BarrageText() {
        super(null);
    }

    public BarrageText(Context context) {
        super(context);
    }

    public BarrageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
