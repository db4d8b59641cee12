/*
 * Runs the timing of a two-view rotating comment display held by a SyraRenView. Each comment's
 * entrance animator gets one of these listeners. On start it resets the entering view and, when
 * rotating, fades the other view out. On an uncancelled end it posts a NextCommentTask that shows
 * the next comment 2500 ms later.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.syraren.animation.HideOnEndListener;
import app.syraren.animation.SlideInUpdateListener;

public class CommentAnimatorListener extends AnimatorListenerAdapter {

    public boolean cancelled;
    public final SyraRenView bigView;
    public final boolean animate;
    public final View commentView;

    public CommentAnimatorListener(SyraRenView bigView, boolean animate, View commentView) {
        this.bigView = bigView;
        this.animate = animate;
        this.commentView = commentView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // This is set so that onAnimationEnd, which Android also calls after a cancel, does not
        // schedule another rotation once showNextComment has replaced this animator.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            bigView.scrollCommentsView.removeCallbacks(bigView.hideCommentRunnable);
            bigView.hideCommentRunnable = new NextCommentTask(this);
            // Removing the pending task first keeps a single rotation timer alive. The new task
            // keeps this listener so it knows which view to swap away from.
            bigView.scrollCommentsView.postDelayed(bigView.hideCommentRunnable, 2500);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // animate is false for every rotation after the first. The first comment has no visible
        // predecessor, because bindComments hid both views.
        if (!animate) {
            View other = commentView == bigView.commentView1 ? bigView.commentView2 : bigView.commentView1;
            if (bigView.fadeOutAnimator != null) {
                bigView.fadeOutAnimator.cancel();
                bigView.fadeOutAnimator = null;
            }
            bigView.fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
            bigView.fadeOutAnimator.setDuration(360);

            bigView.fadeOutAnimator.addUpdateListener(new SlideInUpdateListener(bigView, other));

            bigView.fadeOutAnimator.addListener(new HideOnEndListener(bigView, other));

            bigView.fadeOutAnimator.start();
        }
        SyraRenView.resetViewState(bigView, commentView);

    }

}
