package com.alibaba.responsive.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import app.fold.util.DisplayUtils;
import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;

/** A RelativeLayout that tells its listener the width it is offered whenever that width changes. */
public class ResponsiveRelativeLayout extends RelativeLayout {

    public ResponsiveSize measureInfo;
    public SizeChangeListener responsiveListener;

    public ResponsiveRelativeLayout(Context context) {
        super(context);
    }

    public ResponsiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs before super.onMeasure, so getMeasuredWidth still holds the previous pass's width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestWidth = getDefaultSize(0, widthMeasureSpec);
        if (suggestWidth != getMeasuredWidth() && responsiveListener != null) {
            if (measureInfo == null) {
                measureInfo = new ResponsiveSize();
            }
            measureInfo.suggestWidth = suggestWidth;
            measureInfo.suggestHeight = getDefaultSize(0, heightMeasureSpec);
            measureInfo.screenWidth = DisplayUtils.getScreenWidth(getContext());
            measureInfo.screenHeight = DisplayUtils.getScreenHeight(getContext());
            responsiveListener.onSizeChanged(measureInfo);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnResponsiveListener(SizeChangeListener listener) {
        this.responsiveListener = listener;
    }

    /** The same, for a listener of the callback kind: it gets a copy of each new size. */
    public void setOnResponsiveListener(final app.responsive.callback.ResponsiveListener listener) {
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
