package app.core.player.anim;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Turns the seek bar's thumb image: while dragging it tilts toward the drag direction, and it
 * settles back upright. The view draws the thumb rotated by currentDegree and is redrawn on every
 * step of the animation.
 */
public class Engine {

    private static final long DURATION_MS = 200;

    public final View view;
    /** Where the thumb image is drawn, reused across draws. */
    public final Rect imageRect = new Rect();
    public float currentDegree;
    public float targetDegree;
    /** Measures the drag speed; the view obtains and recycles it. */
    public VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public Engine(View view) {
        this.view = view;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Animates currentDegree from its present value to degree, redrawing the view. */
    public void animateTo(float degree) {
        if (animator != null) {
            animator.cancel();
        }
        if (currentDegree == degree) {
            return;
        }
        animator = ValueAnimator.ofFloat(currentDegree, degree);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentDegree = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.start();
    }
}
