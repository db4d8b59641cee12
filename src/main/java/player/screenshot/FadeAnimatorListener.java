/*
 * Keeps the session's animView visible only while an ObjectAnimator plays, and runs an optional
 * action when the animation ends.
 */
package player.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final Runnable endAction;
    public final ScreenShotPlugin session;
    public final ObjectAnimator animator;

    public FadeAnimatorListener(ScreenShotPlugin session, Runnable endAction,
            ObjectAnimator animator) {
        super();
        this.session = session;
        this.endAction = endAction;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Runnable endAction = this.endAction;
        // The end action runs before animView is hidden, so it still sees the view visible.
        if (endAction != null) { endAction.run(); }
        this.session.animView.setVisibility(View.GONE);
        // Once every listener is detached from the animator, a later restart of the same animator
        // no longer triggers this listener or runs the end action again.
        this.animator.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.session.animView.setVisibility(View.VISIBLE);
    }


}
