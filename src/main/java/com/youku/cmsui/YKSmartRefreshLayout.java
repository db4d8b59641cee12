package com.youku.cmsui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import app.refresh.scroll.FinishRefreshTask;
import app.refresh.scroll.ReboundAnimationTask;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's refresh layout: finishing a refresh goes through FinishRefreshTask, a pull-down guide
 * (ReboundAnimationTask) can show the header for a while, and the footer can hide once there is
 * no more data.
 */
public class YKSmartRefreshLayout extends SmartRefreshLayout {
    /** Running guide animation (ReboundAnimationTask), or null. */
    public AnimatorSet animatorSet;
    public boolean isShowGuide;
    /** Whether the guide hides itself once its animation ends; cleared when it is cancelled. */
    public boolean addGuideHideRunnable;
    public GuideHideRunnable guideHideRunnable;
    /** The running refresh was started by the app (autoRefresh), not by the user's pull. */
    public boolean isAutoRefresh;
    public boolean hideFooterWhenNoMoreData;

    public YKSmartRefreshLayout(Context context) {
        super(context);
    }

    public YKSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean access$101(YKSmartRefreshLayout layout, MotionEvent event) {
        return layout.superDispatchTouchEvent(event);
    }

    public static boolean access$201(YKSmartRefreshLayout layout, MotionEvent event) {
        return layout.superDispatchTouchEvent(event);
    }

    /** A CMS header may hold at its own refreshing height. */
    @Override
    public int getRefreshingSpinner() {
        if (mRefreshHeader instanceof CMSClassicsHeader) {
            int height = ((CMSClassicsHeader) mRefreshHeader).getRefreshingHeight();
            if (height > 0) {
                return height;
            }
        }
        return super.getRefreshingSpinner();
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public void autoRefresh(int delayed, int duration, float dragRate) {
        if (mState == RefreshState.None && mEnableRefresh) {
            isAutoRefresh = true;
        }
        super.autoRefresh(delayed, duration, dragRate);
    }

    @Override
    public void notifyStateChanged(RefreshState state) {
        super.notifyStateChanged(state);
        // Back at rest: the next refresh is the user's unless autoRefresh starts it.
        if (state == RefreshState.None) {
            isAutoRefresh = false;
        }
    }

    /**
     * Shows the refreshing header without calling the refresh listeners: the caller loads the data
     * itself and ends with finishRefresh. The header opens over duration ms after delayed ms;
     * reboundDuration is used for closing it.
     */
    public void autoRefreshNoLoad(int delayed, final int duration, final Interpolator interpolator, final int reboundDuration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                isAutoRefresh = true;
                mReboundDuration = reboundDuration;
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(YKSmartRefreshLayout.this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
                }
                animSpinner(getRefreshingSpinner(), 0, interpolator, duration);
            }
        }, Math.max(0, delayed));
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        postDelayed(new FinishRefreshTask(this, success), Math.max(0, delayed));
    }

    public void hideLoadingMoreFooterWhenNoMoreData(boolean hide) {
        hideFooterWhenNoMoreData = hide;
        updateFooterVisibility();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        updateFooterVisibility();
    }

    private void updateFooterVisibility() {
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(hideFooterWhenNoMoreData && mFooterNoMoreData ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Pulls the header down as a guide (see ReboundAnimationTask); it closes again hideDelay ms
     * after the animation, then adapter hears the end.
     */
    public void startGuideAnimation(ValueAnimator.AnimatorUpdateListener listener, AnimatorListenerAdapter adapter, int hideDelay) {
        if (mState != RefreshState.None || animatorSet != null) {
            return;
        }
        addGuideHideRunnable = true;
        post(new ReboundAnimationTask(this, listener, adapter, hideDelay));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (guideHideRunnable != null) {
            removeCallbacks(guideHideRunnable);
            guideHideRunnable = null;
        }
        isShowGuide = false;
        super.onDetachedFromWindow();
    }

    /** Closes the guide: the header goes back up, then isShowGuide clears and adapter is told. */
    public class GuideHideRunnable implements Runnable {
        public final AnimatorListenerAdapter adapter;

        public GuideHideRunnable(AnimatorListenerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            guideHideRunnable = null;
            ValueAnimator animator = animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
            if (animator == null) {
                isShowGuide = false;
                if (adapter != null) {
                    adapter.onAnimationEnd(null);
                }
                return;
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowGuide = false;
                }
            });
            if (adapter != null) {
                animator.addListener(adapter);
            }
        }
    }
}
