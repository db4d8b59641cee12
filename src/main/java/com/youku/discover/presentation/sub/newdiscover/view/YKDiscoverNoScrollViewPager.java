package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.SupportLazyCreatorViewPager;

import shared.app.log.core.AppLog;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

/**
 * 描述:发现频道顶部viewpager
 * - 可控制是否占用左右滑动
 */
public class YKDiscoverNoScrollViewPager extends SupportLazyCreatorViewPager {
    public boolean pagingEnabled = true;
    public boolean touchMoved = false;

    public YKDiscoverNoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            try {
                // pagingEnabled is checked first, so a disabled pager never starts a drag. An
                // IllegalArgumentException from the superclass is logged and treated as not
                // intercepted. Any other throwable also yields false.
                return pagingEnabled && super.onInterceptTouchEvent(event);
            } catch (final IllegalArgumentException e) {
                AppLog.logError(YKDiscoverMainFragment.TAG, "YKDiscoverNoScrollViewPager with " + e.toString());
                return false;
            }
        } catch (final Throwable th) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass runs for every event except MOVE while paging is disabled, so pager state
        // stays consistent without scrolling. touchMoved resets on DOWN
        // and follows whether the last MOVE was consumed.
        boolean intercepted = (pagingEnabled || ev.getAction() != MotionEvent.ACTION_MOVE)
                && super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = intercepted;
                break;
        }
        return pagingEnabled && (intercepted || touchMoved);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * Only toggles paging; the view itself is not disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the paging flag changes, because super is not called.
        pagingEnabled = enabled;
    }
}
