/*
 * Resets a target view through SyraRenView.resetViewState when an animation starts, and sets the
 * view to GONE when the animation ends, unless a cancel was seen.
 */
package app.syraren.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 动画结束时隐藏目标视图；取消时不隐藏。
 */
public class HideOnEndListener extends AnimatorListenerAdapter {
    private final SyraRenView bigView;
    private boolean cancelled;
    private final View targetView;

    public HideOnEndListener(SyraRenView bigView, View targetView) {
        this.bigView = bigView;
        this.targetView = targetView;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        SyraRenView.resetViewState(this.bigView, this.targetView);
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is never cleared once set, so after one cancelled run this instance leaves the
        // view visible at every later end.
        if (!cancelled) {
            this.targetView.setVisibility(View.GONE);
        }
    }

    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
    }
}
