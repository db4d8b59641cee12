/*
 * Plays a combined fade and slide on one view and reports the end through an optional
 * AnimationCallback. The translation deltas are fractions of the view's own size, so going from 0
 * to 1 on X moves the view by one full width of itself.
 */
package emoji.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationPlayer {
    public final void play(View view, long duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, float fromAlpha, float toAlpha, AnimationCallback animationCallback) {
        // A null view is a no-op, and the callback is then never invoked.
        if (view == null) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(false);
        // 1 = Animation.RELATIVE_TO_SELF
        TranslateAnimation translateAnimation = new TranslateAnimation(1, fromXDelta, 1, toXDelta, 1, fromYDelta, 1, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Set on the AnimationSet, the duration is pushed down to both child animations, so the
        // fade and the slide finish together.
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // A null callback makes the end of the animation silent.
                AnimationCallback callback = animationCallback;
                if (callback != null) {
                    callback.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }
}
