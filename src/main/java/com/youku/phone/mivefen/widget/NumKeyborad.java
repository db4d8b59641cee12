/*
 * Shows a three-column grid of number keys from NumKeyboardAdapter that slides down out of view
 * and back up. hide and show animate translationY over 200 ms between zero and four times the
 * ado_key_board_h dimension, sharing the running field so a new slide cancels the previous one.
 * hide sets the view GONE when its slide ends, and show makes it VISIBLE before sliding in.
 */
package com.youku.phone.mivefen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import core.app.feature.adolescent.keyboard.NumKeyboardAdapter;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

public class NumKeyborad extends GridView {

    /**
     * Starts true. hide() clears it and show() sets it, each at once.
     */
    public boolean shown = true;

    /**
     * Most recently started slide, kept so the next hide or show can cancel it.
     */
    private Animator running;

    public NumKeyborad(Context context) {
        super(context);
        setNumColumns(3);
        setAdapter(new NumKeyboardAdapter(context));
    }

    public NumKeyborad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setAdapter(new NumKeyboardAdapter(context));
    }

    public NumKeyborad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNumColumns(3);
        setAdapter(new NumKeyboardAdapter(context));
    }

    public NumKeyborad(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setNumColumns(3);
        setAdapter(new NumKeyboardAdapter(context));
    }

    public void hide() {
        if (!shown) {
            return;
        }

        if (running != null) {
            // Cancelling fires the old animator's end callback synchronously, so it runs before
            // shown and visibility are set here and cannot overwrite them.
            running.cancel();
        }
        shown = false;
        // The offset is four key-board heights: a dimension of 60 gives a slide from 0 to 240.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0, DimenUtils.getDimen(this.getContext(), R.dimen.ado_key_board_h) * 4);
        anim.setDuration(200);
        running = anim;
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NumKeyborad.this.setVisibility(GONE);
            }
        });
    }

    public void show() {
        // Returns early only when the keyboard is both marked shown and visible, so a call made
        // while the slide-down runs starts a new animation.
        if (shown && getVisibility() == VISIBLE) {
            return;
        }

        if (running != null) {
            running.cancel();
        }
        shown = true;
        // Visibility must be restored before animating, since a finished hide left the view GONE.
        setVisibility(VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", DimenUtils.getDimen(this.getContext(), R.dimen.ado_key_board_h) * 4, 0);
        anim.setDuration(200);
        running = anim;
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NumKeyborad.this.shown = true;
            }
        });
    }
}
