package app.dimen;

import android.animation.ValueAnimator;

/**
 * Follows a value animation: each frame, then its end.
 */
public interface AnimationEndListener {

    void onAnimationUpdate(ValueAnimator animator);

    void onAnimationEnd();
}
