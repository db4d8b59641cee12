package app.main.live.room.player.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.player.helpers.AnimationEndCallback;

/**
 * Tells the callback when the live room's slide-out view animation has ended.
 */
public class SlideOutListener extends AnimatorListenerAdapter {
    public final AnimationEndCallback callback;

    public SlideOutListener(AnimationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
