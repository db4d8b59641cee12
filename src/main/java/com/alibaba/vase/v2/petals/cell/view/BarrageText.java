/*
 * Text view whose width is capped: it measures as usual, keeps the measured height and replaces
 * only the width with the smaller of the measured width and 162dp.
 */
package com.alibaba.vase.v2.petals.cell.view;

import android.content.Context;
import android.util.AttributeSet;

import app.log3.ViewUtils;

import com.youku.resource.widget.YKTextView;

public class BarrageText extends YKTextView {
    /**
     * Width left after capping in the latest measure pass; every onMeasure call overwrites it.
     */
    public int limitedWidth;

    public BarrageText(Context context) {
        super(context);
    }

    public BarrageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The measured width is capped at 162dp.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.limitedWidth = getMeasuredWidth();
        if (this.limitedWidth > ViewUtils.dpToPx(getContext(), 162.0f)) {
            this.limitedWidth = ViewUtils.dpToPx(getContext(), 162.0f);
        }
        setMeasuredDimension(this.limitedWidth, getMeasuredHeight());
    }
}
