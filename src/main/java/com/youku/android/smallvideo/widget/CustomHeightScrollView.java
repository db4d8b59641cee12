/*
 * Scroll view whose height follows its content but is capped at 270 dp, whatever height the parent
 * offers.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.log3.SizeUtils;

public class CustomHeightScrollView extends ScrollView {
    public CustomHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeightScrollView(Context context) {
        super(context);
    }

    @Override // android.widget.ScrollView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the parent's height spec is replaced by an
        // upper bound of 270 dp. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(270), Integer.MIN_VALUE));
    }
}
