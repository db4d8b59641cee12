package app.core.live.player.plugin.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the view on screen while its slide-out runs and hides it (GONE) when it ends; an optional
 * listener is told of every step.
 */
public class HideAnimationListener implements Animation.AnimationListener {
    public final Animation.AnimationListener listener;
    public final View view;

    public HideAnimationListener(Animation.AnimationListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
