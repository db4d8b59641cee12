/*
 * A list view that turns vertical finger drags into callbacks. dispatchTouchEvent records the raw
 * Y at down and at each move, and the drag checks compare the difference with the system touch
 * slop. During a gesture, an upward finger drag fires onDragStart once. On release, during
 * scrolling and when touch scrolling begins, the drag direction is mapped to onHideChanged. Scroll
 * callbacks also report reaching or leaving the top through ListTopListener. When scrolling goes
 * idle after an upward drag, they request more items near the end and report when the last item is
 * visible.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.feature.view.TListView;

public class ScrollListView extends TListView implements AbsListView.OnScrollListener {
    public ScrollListView.ListScrollCallback scrollHideListener;
    /**
     * Raw screen Y, so the list's own scrolling doesn't shift these values; they persist until the
     * next ACTION_DOWN.
     */
    public int touchMoveY;
    public int touchDownY;
    /**
     * Guard so onDragStart fires once per gesture; ACTION_UP clears it.
     */
    public boolean hideTriggered = false;
    public boolean loadingMore = false;
    public int touchSlop;
    public boolean atTop = false;

    public ScrollListView.ListTopListener topListener;

    public final boolean isDraggedUp() {
        // True when the finger moved down by at least the slop: down at 500 and move at 520 with a
        // slop of 16 gives 20 ≥ 16.
        return touchMoveY - touchDownY >= touchSlop;
    }

    public final boolean isDraggedDown() {
        // True when the finger moved up by at least the slop: down at 500 and move at 480 with a
        // slop of 16 gives 20 ≥ 16.
        return touchDownY - touchMoveY >= touchSlop;
    }

    public ListAdapter listAdapter;

    public ScrollListView(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so extra-finger pointer actions match no case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownY = (int) ev.getRawY();
                touchMoveY = touchDownY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchMoveY = (int) ev.getRawY();
                if (!hideTriggered && isDraggedDown()) {
                    // 向下拉 触发操作， 同一个拉的过程只触发一次
                    hideTriggered = true;
                    if (scrollHideListener != null)
                        scrollHideListener.onDragStart();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Both checks use the last move position; a gesture that stays within the slop
                // fires nothing.
                if (isDraggedUp()) {
                    // 向上拉
                    if (scrollHideListener != null) {
                        scrollHideListener.onHideChanged(false);
                    }
                } else if (isDraggedDown()) {
                    // 向下拉
                    if (scrollHideListener != null) {
                        scrollHideListener.onHideChanged(true);
                    }
                }
                hideTriggered = false;
            }
        }
        // Exceptions from the superclass dispatch are swallowed, and the event is reported as not
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers this view as the scroll listener after a reattach.
        super.setOnScrollListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // The hide and top callbacks are released on detach and must be set again after
        // reattach; the scroll listener is restored on attach.
        removeOnScrollListener(this);
        if (scrollHideListener != null) {
            scrollHideListener = null;
        }
        if (topListener != null) {
            topListener = null;
        }
        super.onDetachedFromWindow();
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFeature(new SmoothScrollFeature());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Calls super directly to install this view as its own AbsListView scroll listener.
        super.setOnScrollListener(this);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // At the top means position 0 sits exactly at the top padding. onTopChanged fires only
        // when atTop flips, not on every scroll frame.
        if (topListener != null && getChildCount() > 0) {
            if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == getPaddingTop()) {
                if (!this.atTop) {
                    this.atTop = true;
                    topListener.onTopChanged(true);
                }
            } else if (this.atTop) {
                this.atTop = false;
                topListener.onTopChanged(false);
            }
        }

        // 向上拉 触发操作
        if (isDraggedUp()) {
            if (scrollHideListener != null) {
                scrollHideListener.onHideChanged(false);
            }
        } else if (isDraggedDown()) {
            // 向下拉 触发操作
            if (scrollHideListener != null) {
                scrollHideListener.onHideChanged(true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (scrollHideListener != null) {
                    scrollHideListener.onScrollIdle();
                }
                loadingMore = false;
                // Idle checks run only when the last gesture moved the finger up past the slop.
                // Touch positions persist until the next down, so a fling that settles still
                // counts.
                if (isDraggedDown()) {
                    // 向下拉 触发操作
                    if (!loadingMore && scrollHideListener != null) {
                        int count = getCount();
                        // Load-more threshold: 30 items from the end above 60 items, otherwise 70%
                        // of the count, truncated. For example, 100 items give 70, and 45 items
                        // give 31.
                        int loadMoreIndex = count > 60 ? count - 30 : (int) (count * 0.7);
                        if (getLastVisiblePosition() >= loadMoreIndex) {
                            loadingMore = true;
                            scrollHideListener.onLoadMore();
                        }
                    }
                    // Independent of load-more: fires whenever the last position is visible at
                    // idle.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (scrollHideListener != null) {
                            scrollHideListener.onReachEnd();
                        }
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 向上拉 触发操作
                if (isDraggedUp()) {
                    if (scrollHideListener != null) {
                        scrollHideListener.onHideChanged(false);
                    }
                } else if (isDraggedDown()) {
                    // 向下拉 触发操作
                    if (scrollHideListener != null) {
                        scrollHideListener.onHideChanged(true);
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * 设置列表隐藏监听
     */
    public void setOnScrollHideListener(ScrollListView.ListScrollCallback listener) {
        this.scrollHideListener = listener;
    }

    public void setOnSrollUpListener(ScrollListView.ListTopListener listener) {
        this.topListener = listener;
    }


    /**
     * Called from touch and scroll handling. onHideChanged gets true after an upward finger drag
     * and false after a downward one.
     */
    public interface ListScrollCallback {

        void onHideChanged(boolean isHide);

        void onScrollIdle();

        void onLoadMore();

        // 已经滚动到底部
        void onReachEnd();

        void onDragStart();

    }

    public interface ListTopListener {
        void onTopChanged(boolean isAtTop);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
        super.setAdapter(adapter);
    }
}
