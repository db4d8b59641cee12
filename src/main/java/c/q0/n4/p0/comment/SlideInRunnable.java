/*
 * Run after posting to the view so its width is known; it starts the slide that carries the view
 * in from its right edge.
 */
package c.q0.n4.p0.comment;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class SlideInRunnable implements Runnable {
    public final CommentPanelView panel;
    public final View view;

    public SlideInRunnable(CommentPanelView panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void run() {
        // The animation starts offset right by the full width and ends in place, e.g. a 360 px
        // view moves from x+360 to x.
        TranslateAnimation animation = new TranslateAnimation(
                view.getWidth(),
                0.0f,
                0.0f,
                0.0f
        );
        animation.setDuration(panel.animDuration);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new SlideInAnimationListener(this));

        view.startAnimation(animation);
    }
}
