package app.core.transition.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

/**
 * The player view's fade during a shared-element transition between the detail page and the page
 * that opened it: the view's alpha moves from its start value to its end value.
 */
public class SharedElementTransition extends Transition {
    private static final String ALPHA = "detail:sharedElement:alpha";

    @Override
    public void captureStartValues(TransitionValues values) {
        values.values.put(ALPHA, values.view.getAlpha());
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        values.values.put(ALPHA, values.view.getAlpha());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        }
        float from = (Float) startValues.values.get(ALPHA);
        float to = (Float) endValues.values.get(ALPHA);
        return from == to ? null : ObjectAnimator.ofFloat(endValues.view, "alpha", from, to);
    }
}
