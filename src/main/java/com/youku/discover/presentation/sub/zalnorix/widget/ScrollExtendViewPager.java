/*
 * ViewPager whose user swiping stays off until setScanScroll(true) is called; setCurrentItem still
 * changes pages from code.
 */
package com.youku.discover.presentation.sub.zalnorix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制左右滑动的viewpager
 */
public class ScrollExtendViewPager extends ViewPager {

    public boolean scanScroll = false;

    public ScrollExtendViewPager(Context context) {
        super(context);
    }

    public ScrollExtendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scanScroll is false, the && short-circuits and super is never called, so the pager
        // neither intercepts nor consumes touches and its children still receive them.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
