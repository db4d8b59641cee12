package app.common.feedbase.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.feed2.view.CountDownView;

/** Ends the countdown when its animator has run to the end (not when it is cancelled). */
public class CountDownAnimatorListener extends AnimatorListenerAdapter {
    public final CountDownView view;
    private boolean cancelled;

    public CountDownAnimatorListener(CountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.finish();
        }
    }
}
