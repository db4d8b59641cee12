package app.main.player.plugin.seekthumb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a speed-up view's fade-out: once the alpha animation has run to its end the view is hidden
 * and its alpha is put back to 1, so the next show starts opaque. A cancelled fade (the view is
 * being shown again) leaves the view visible.
 */
public class FadeListener extends AnimatorListenerAdapter {
    private final View view;
    private boolean cancelled;

    public FadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        view.setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.setVisibility(View.GONE);
        }
        view.setAlpha(1f);
    }
}
