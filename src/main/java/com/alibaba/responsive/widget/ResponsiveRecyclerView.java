/*
 * Notifies a listener when the width offered to this RecyclerView changes between measure passes.
 * onMeasure compares the offered width with the last measured width, fills a reused ResponsiveSize
 * with the offered size and the screen size, and calls the listener before the normal measurement.
 * A second setter adapts a callback-style listener by copying each report into a new object.
 */
package com.alibaba.responsive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;
import app.fold.util.DisplayUtils;

public class ResponsiveRecyclerView extends RecyclerView {

    /**
     * Created on the first notification and then reused, so a listener that keeps this reference
     * sees it overwritten by later passes.
     */
    public ResponsiveSize measureInfo;
    public SizeChangeListener responsiveListener;

    public ResponsiveRecyclerView(Context context) {
        this(context, null);
    }

    public ResponsiveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResponsiveRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED.
        int suggestWidth = getDefaultSize(0, widthMeasureSpec);
        int suggestHeight = getDefaultSize(0, heightMeasureSpec);
        // getMeasuredWidth still holds the previous pass's width here because super.onMeasure runs
        // afterwards. A change in height alone does not notify, and on the first pass the measured
        // width is 0, so any nonzero offer notifies.
        if (suggestWidth != getMeasuredWidth() && responsiveListener != null) {
            if (measureInfo == null) {
                measureInfo = new ResponsiveSize();
            }
            measureInfo.suggestWidth = suggestWidth;
            measureInfo.suggestHeight = suggestHeight;
            measureInfo.screenWidth = DisplayUtils.getScreenWidth(getContext());
            measureInfo.screenHeight = DisplayUtils.getScreenHeight(getContext());
            responsiveListener.onSizeChanged(measureInfo);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnResponsiveListener(SizeChangeListener listener) {
        this.responsiveListener = listener;
    }

    /** The listener is told the offered size in the callback form. */
    public void setOnResponsiveListener(final app.responsive.callback.ResponsiveListener listener) {
        // A null listener clears the current one. Otherwise each notification gets a fresh
        // callback-style size rather than the shared measureInfo.
        setOnResponsiveListener(listener == null ? (SizeChangeListener) null : new SizeChangeListener() {
            @Override
            public void onSizeChanged(ResponsiveSize newSize) {
                app.responsive.callback.ResponsiveSize size = new app.responsive.callback.ResponsiveSize();
                size.suggestWidth = newSize.suggestWidth;
                size.suggestHeight = newSize.suggestHeight;
                size.screenWidth = newSize.screenWidth;
                size.screenHeight = newSize.screenHeight;
                listener.onResponsive(size);
            }
        });
    }
}
