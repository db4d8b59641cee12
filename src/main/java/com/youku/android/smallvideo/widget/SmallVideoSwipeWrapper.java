/*
 * Swipe wrapper that can lock out touch input, declines nested scrolls started by its children and
 * survives failures in drawing and measuring. While locked, each touch event is reported as
 * consumed without reaching the children. A failed measure falls back to the full screen size. A
 * failed draw is printed, and rethrown only when SmallVideoUtils.debugEnabled is set.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.ShortVideoUtils;

import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

/**
 * 可锁定触摸事件、不参与嵌套滑动的 {@link YKSwipeWrapper}
 */

public class SmallVideoSwipeWrapper extends YKSwipeWrapper {

    public SmallVideoSwipeWrapper(Context context) {
        super(context);
    }

    public SmallVideoSwipeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoSwipeWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            if (SmallVideoUtils.debugEnabled) {
                throw new RuntimeException(e);
            }
        }
    }

    public boolean locked;

    public void setLock(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled, so neither the swipe logic nor the children
        // react while locked.
        return locked ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // A size must still be set, because the framework rejects an onMeasure that ends
            // without setMeasuredDimension; the screen width and height fill that role.
            setMeasuredDimension(ShortVideoUtils.getScreenWidth(getContext()), ShortVideoUtils.getScreenHeight(getContext()));
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Refusing here keeps children's scroll gestures out of this wrapper's nested-scroll
        // handling.
        return false;
    }
}
