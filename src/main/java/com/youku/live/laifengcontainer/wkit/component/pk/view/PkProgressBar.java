package com.youku.live.laifengcontainer.wkit.component.pk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The PK bar's score bar: a horizontal progress bar whose filled part is the left side's share of
 * both scores (half when both are 0). setScore moves it there in a short animation; stopAnim ends
 * a running move where it is.
 */
public class PkProgressBar extends ProgressBar {

    private static final long MOVE_DURATION_MS = 300L;

    private ValueAnimator animator;

    public PkProgressBar(Context context) {
        this(context, null);
    }

    public PkProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setScore(long leftScore, long rightScore) {
        long total = leftScore + rightScore;
        int max = getMax();
        int target = total <= 0 ? max / 2 : (int) (leftScore * max / total);
        stopAnim();
        animator = ValueAnimator.ofInt(getProgress(), target);
        animator.setDuration(MOVE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setProgress(value);
                setSecondaryProgress(value);
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
