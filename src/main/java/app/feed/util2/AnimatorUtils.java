/*
 * Builds two-keyframe float ObjectAnimators on a View, each with linear timing and the given
 * duration and start delay. The animators are returned unstarted, so the caller must start them or
 * add them to a set. createPropertyAnimator takes any property name, while the alpha and
 * translationX builders fix the name.
 */
package app.feed.util2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimatorUtils {
    /**
     * Eight offsets running from -35 to 35 in steps of 10, mirrored around zero.
     */
    public static float[] shakeOffsets = new float[]{-35, -25, -15, -5, 5, 15, 25, 35};

    public static ObjectAnimator createAlphaAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * ObjectAnimator finds the setter for propertyName by reflection, so "scaleX" drives
     * View.setScaleX; a name with no matching float setter leaves the view unchanged.
     */
    public static ObjectAnimator createPropertyAnimator(View target, String propertyName, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName,
                new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationXAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX",
                new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
