package app.main.player.plugin.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import app.player.watermark.FadeSwapListener;

/**
 * Small view animations of the player's overlays.
 */
public class ViewTransitions {

    /** Fades from out of view, then fades in in its place; each fade takes half the duration. */
    public static void crossFade(View from, View to, long durationMs) {
        if (from == null || to == null) {
            return;
        }
        long half = durationMs / 2;
        to.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(to, "alpha", 0f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(from, "alpha", 1f, 0f);
        fadeOut.setDuration(half);
        fadeOut.addListener(new FadeSwapListener(from, fadeIn, half, to));
        fadeOut.start();
    }
}
