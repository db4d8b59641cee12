package app.core.home.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.v2.home.widget.HomeTabBackgroundItemView;

/**
 * The fade-out of a home tab background: once it has run to the end the background counts as not
 * shown. A cancelled fade-out (a new show cut it short) leaves the flag alone.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final HomeTabBackgroundItemView view;
    private boolean cancelled;

    public HideAnimatorListener(HomeTabBackgroundItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.shown = false;
        }
    }
}
