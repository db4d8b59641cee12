/*
 * Drives the child or panel slide-in that SlideInRunnable starts. At the start it makes the
 * sliding view visible, and if that view is the child layer it fades the parent layer out. At the
 * end it releases the panel's animating flag.
 */
package c.q0.n4.p0.comment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SlideInAnimationListener implements Animation.AnimationListener {
    public final SlideInRunnable runnable;

    public SlideInAnimationListener(SlideInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // The view may still be INVISIBLE from an earlier hide or slide-out, so it is shown before
        // it moves on screen.
        runnable.view.setVisibility(View.VISIBLE);

        if(runnable.view == runnable.panel.childLayout){
            AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
            animation1.setDuration(runnable.panel.animDuration);
                animation1.setAnimationListener(new FadeOutAnimationListener(this));
            runnable.panel.parentLayout.startAnimation(animation1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
       // Clearing the flag lets the next slideIn or slideOut on the panel proceed.
       runnable.panel.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
