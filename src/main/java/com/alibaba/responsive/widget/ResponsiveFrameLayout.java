package com.alibaba.responsive.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import app.fold.util.DisplayUtils;
import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;

/** A FrameLayout that tells its listener the width it is offered whenever that width changes. */
public class ResponsiveFrameLayout extends FrameLayout {

    public ResponsiveSize measureInfo;
    public SizeChangeListener responsiveListener;

    public ResponsiveFrameLayout(Context context) {
        super(context);
    }

    public ResponsiveFrameLayout(Context context, AttributeSet attrs) {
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
}
