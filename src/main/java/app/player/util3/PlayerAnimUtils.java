package app.player.util3;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide animations of the player's bottom control bars.
 */
public final class PlayerAnimUtils {

    /** Length of a bar's slide, in ms. */
    private static final long DURATION = 300;

    private PlayerAnimUtils() {
    }

    /** Slides view in from below its own bottom edge; listener (may be null) hears the animation. */
    public static void slideInFromBottom(View view, Animation.AnimationListener listener) {
        slide(view, 1f, 0f, listener);
    }

    /** Slides view out below its own bottom edge; listener (may be null) hears the animation. */
    public static void slideOutToBottom(View view, Animation.AnimationListener listener) {
        slide(view, 0f, 1f, listener);
    }

    private static void slide(View view, float fromY, float toY, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
