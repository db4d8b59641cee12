/*
 * Plays a guide animation on the refresh layout: the spinner is pulled from its current position
 * to 140dp in 300ms, then bounces between 140dp and 120dp. The AnimatorSet is kept in
 * layout.animatorSet so it can be reached while it runs. Its listener sets the guide flags, and
 * after the set ends it schedules a GuideHideRunnable after the given delay unless the set was
 * cancelled.
 */
package app.refresh.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.style.DimenUtils;

import com.youku.cmsui.YKSmartRefreshLayout;

public class ReboundAnimationTask implements Runnable {
    public final YKSmartRefreshLayout layout;
    public final ValueAnimator.AnimatorUpdateListener listener;
    public final AnimatorListenerAdapter adapter;
    public final int delay;

    public ReboundAnimationTask(YKSmartRefreshLayout layout,
                                ValueAnimator.AnimatorUpdateListener listener,
                                AnimatorListenerAdapter adapter,
                                int delay) {
        this.layout = layout;
        this.listener = listener;
        this.adapter = adapter;
        this.delay = delay;
    }

    @Override
    public void run() {
        // 先下拉到140dp，再在140dp与120dp之间往返，用于展示引导消息条
        final int  destValue = DimenUtils.dpToPx(layout.getContext(), 140f);
        int backToOriginValue = DimenUtils.dpToPx(layout.getContext(), 120f);

        layout.animatorSet = new AnimatorSet();
        // Each frame drives the spinner through the kernel and forwards the same animation to the
        // optional extra listener.
        ValueAnimator pullValueAnimator = ValueAnimator.ofInt(layout.mSpinner, destValue);
        pullValueAnimator.setDuration(300);
        pullValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.mKernel.moveSpinner((int) animation.getAnimatedValue(), false);
                if (listener != null) {
                    listener.onAnimationUpdate(animation);
                }
            }
        });

        ValueAnimator backValueAnimator = ValueAnimator.ofInt(destValue, backToOriginValue);
        backValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.mKernel.moveSpinner((int) animation.getAnimatedValue(), false);
                if (listener != null) {
                    listener.onAnimationUpdate(animation);
                }
            }
        });
        backValueAnimator.setDuration(450);
        // Six repeats in REVERSE give seven runs of 450ms (3150ms). An odd count ends at 120dp, so
        // the whole set takes 3450ms.
        backValueAnimator.setRepeatCount(6);
        backValueAnimator.setRepeatMode(ValueAnimator.REVERSE);

        layout.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Clearing this flag on cancel stops onAnimationEnd, which also runs after a
                // cancel, from scheduling the guide hide.
                layout.addGuideHideRunnable = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // A touch x is set at the layout's horizontal centre, since no real touch drives
                // this pull.
                layout.mLastTouchX = layout.getMeasuredWidth() / 2;

                // 引导消息条
                layout.isShowGuide = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both references are cleared so the finished set is not reused.
                layout.reboundAnimator = null;
                layout.animatorSet = null;

                // 延时后隐藏引导
                if (layout.addGuideHideRunnable) {
                    layout.guideHideRunnable = layout.new GuideHideRunnable(adapter);
                    layout.postDelayed(layout.guideHideRunnable, delay);
                }
            }
        });

        layout.animatorSet.playSequentially(pullValueAnimator, backValueAnimator);
        layout.animatorSet.start();
    }
}
