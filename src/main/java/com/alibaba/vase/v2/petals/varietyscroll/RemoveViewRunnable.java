/*
 * Runs on the render view's message queue after a follow or unfollow animation ends. It first
 * detaches the animation view from the render view, then passes the end event on to the caller's
 * adapter, if one was given.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    private final VarietyScrollItemView.RemoveViewAnimatorListener listener;
    private final Animator animator;

    RemoveViewRunnable(VarietyScrollItemView.RemoveViewAnimatorListener removeViewAnimatorListener, Animator animator) {
        listener = removeViewAnimatorListener;
        this.animator = animator;
    }

    @Override
    public void run() {
        ((ViewGroup) listener.renderView).removeView(listener.animationView);
        AnimatorListenerAdapter adapter = listener.adapter;
        if (adapter != null) {
            adapter.onAnimationEnd(animator);
        }
    }
}
