/*
 * Ends the parent-layer fade that starts when the child layer slides in, setting the parent layout
 * to INVISIBLE so it stays hidden once the alpha animation finishes.
 */
package c.q0.n4.p0.comment;

import android.view.View;
import android.view.animation.Animation;

public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final SlideInAnimationListener listener;

    public FadeOutAnimationListener(SlideInAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.runnable.panel.parentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
