/*
 * A ViewPager whose paging can be switched off and which reports its size changes to registered
 * listeners. When scrolling is disabled, both touch interception and touch handling return false,
 * so the pager ignores swipes. onSizeChanged forwards each new width and height to a snapshot of
 * the listener list. The list is cleared on detach, so listeners have to be added again after the
 * view is reattached.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

import com.youku.newdetail.ui.view.protocol.IViewSize;

import java.util.ArrayList;

public class DetailBaseViewPager extends ViewPager implements IViewSize {

    private boolean mIsCanScroll = true;

    public DetailBaseViewPager(Context context) {
        this(context, null);
    }

    public DetailBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nested scrolling is turned off so the pager does not take part in nested scroll dispatch
        // with its parents.
        setNestedScrollingEnabled(false);
    }

    /**
     * Passing false stops the pager from intercepting or consuming touches, so swipes no longer
     * change pages.
     */
    public void setScanScroll(boolean isCanScroll) {
        mIsCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When paging is disabled, the call short-circuits before reaching the ViewPager
            // logic. Exceptions from that logic are printed, and the method then returns true.
            return mIsCanScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return mIsCanScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * This list is created lazily with room for 3 entries and stays null until the first listener
     * is added.
     */
    private ArrayList<OnSizeChangeListener> mOnSizeChangeListenerList;
    @Override
    public void addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (mOnSizeChangeListenerList == null) {
            mOnSizeChangeListenerList = new ArrayList<>(3);
        }
        // Duplicate registrations are ignored, so each listener is called at most once per size
        // change.
        if (!mOnSizeChangeListenerList.contains(listener)) {
            mOnSizeChangeListenerList.add(listener);
        }
    }

    @Override
    public void removeOnSizeChangeListener(OnSizeChangeListener listener) {
        if (mOnSizeChangeListenerList == null) {
            return;
        }
        mOnSizeChangeListenerList.remove(listener);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        notifySizeChange(width, height);
    }

    private void notifySizeChange(int width, int height) {
        if (mOnSizeChangeListenerList == null) {
            return;
        }
        // The loop runs over a clone, so a listener that adds or removes listeners during its
        // callback does not disturb the iteration.
        @SuppressWarnings("unchecked")
        ArrayList<OnSizeChangeListener> onSizeChangeListener = (ArrayList<OnSizeChangeListener>) mOnSizeChangeListenerList.clone();
        int size = onSizeChangeListener.size();
        for(int i = 0 ; i < size ; i++){
            onSizeChangeListener.get(i).onSizeChanged(width, height);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnSizeChangeListenerList != null) {
            // Clearing the list on detach drops every listener, so none are kept past detachment.
            mOnSizeChangeListenerList.clear();
        }
    }
}
