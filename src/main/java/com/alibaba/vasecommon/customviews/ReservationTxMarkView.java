/*
 * Fixed-size mark that shows no text. Its width and height come from a dimension resource that is
 * read once at construction.
 */
package com.alibaba.vasecommon.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class ReservationTxMarkView extends TextView {
    public int height;
    public int width;

    public ReservationTxMarkView(Context context) {
        super(context);
        initDimensions();
    }

    public ReservationTxMarkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDimensions();
    }

    public ReservationTxMarkView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initDimensions();
    }

    public final void initDimensions() {
        this.height = getResources().getDimensionPixelSize(R.dimen.resource_size_16);
        this.width = getResources().getDimensionPixelSize(R.dimen.resource_size_16);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever TextView measured, so the measure specs, layout params and content do
        // not change the size. To resize it, change the width or height fields and request a
        // layout.
        setMeasuredDimension(this.width, this.height);
    }

    // the mark shows no text, only its background
    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText("", bufferType);
    }
}
