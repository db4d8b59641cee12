/*
 * Ends a refresh, acting only while the layout is Refreshing and has both a header and content. It
 * reports RefreshFinish, asks the header for a delay and tells the multi-purpose listener. A delay
 * of Integer.MAX_VALUE leaves the spinner where it is. Otherwise it first restarts any drag in
 * progress from the current position, then animates the spinner back to zero after the delay, or
 * resets at once if the spinner is already at zero.
 */
package app.refresh.scroll;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.cmsui.YKSmartRefreshLayout;

public class FinishRefreshTask implements Runnable {

    public final YKSmartRefreshLayout layout;
    public final boolean success;

    public FinishRefreshTask(YKSmartRefreshLayout layout, boolean success) {
        this.layout = layout;
        this.success = success;
    }

    @Override
    public void run() {
        final YKSmartRefreshLayout refreshLayout = layout;
        if (refreshLayout.mState == RefreshState.Refreshing && refreshLayout.mRefreshHeader != null && refreshLayout.mRefreshContent != null) {
            refreshLayout.notifyStateChanged(RefreshState.RefreshFinish);
            int delayed = refreshLayout.mRefreshHeader.onFinish(refreshLayout, success);
            if (refreshLayout.mOnMultiPurposeListener != null && refreshLayout.mRefreshHeader instanceof RefreshHeader) {
                refreshLayout.mOnMultiPurposeListener.onHeaderFinish(refreshLayout.mRefreshHeader, success);
            }
            if (delayed < Integer.MAX_VALUE) {
                // If a finger is still down, the touch baseline is reset and a synthetic DOWN then
                // MOVE is dispatched so dragging continues from the current spinner. For example,
                // mTouchY 500, mSpinner 200 and mTouchSlop 8 give DOWN at 684 and MOVE at 700.
                if (refreshLayout.mIsBeingDragged) {
                    refreshLayout.mTouchSpinner = 0;
                    refreshLayout.mTouchY = refreshLayout.mLastTouchY;
                    refreshLayout.mIsBeingDragged = false;
                    long time = System.currentTimeMillis();
                    // 以当前位置重新派发按下和移动事件
                    YKSmartRefreshLayout.access$101(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.mLastTouchX, refreshLayout.mTouchY + refreshLayout.mSpinner - refreshLayout.mTouchSlop * 2, 0));
                    YKSmartRefreshLayout.access$201(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.mLastTouchX, refreshLayout.mTouchY + refreshLayout.mSpinner, 0));
                }
                if (refreshLayout.mSpinner > 0) {
                    // For a pulled-down header, the content can scroll along with the rebound; the
                    // listener is attached only when both it and the animator exist.
                    ValueAnimator valueAnimator = refreshLayout.animSpinner(0, delayed, refreshLayout.mReboundInterpolator, refreshLayout.mReboundDuration);
                    ValueAnimator.AnimatorUpdateListener listener = null;
                    if (refreshLayout.mEnableScrollContentWhenRefreshed) {
                        listener = refreshLayout.mRefreshContent.scrollContentWhenFinished(refreshLayout.mSpinner);
                    }
                    if (valueAnimator != null && listener != null) {
                        valueAnimator.addUpdateListener(listener);
                    }
                } else if (refreshLayout.mSpinner < 0) {
                    refreshLayout.animSpinner(0, delayed, refreshLayout.mReboundInterpolator, refreshLayout.mReboundDuration);
                } else {
                    // With the spinner at rest no animation is needed, so the position is applied
                    // and the status reset directly.
                    refreshLayout.mKernel.moveSpinner(0, false);
                    layout.resetStatus();
                }
            }
        }
    }
}
