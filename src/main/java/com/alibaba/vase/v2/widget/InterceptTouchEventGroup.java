/*
 * LinearLayout that can take all touch events away from its children. While the intercept flag is
 * set, it claims every event; otherwise, it defers to normal LinearLayout interception.
 */
package com.alibaba.vase.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchEventGroup extends LinearLayout {
    public boolean intercept = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.intercept ? true : super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event checked by onInterceptTouchEvent.
     */
    public void setInterceptTouchEvent(boolean enable) {
        this.intercept = enable;
    }

    public InterceptTouchEventGroup(Context context) {
        super(context);
    }

    public InterceptTouchEventGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
