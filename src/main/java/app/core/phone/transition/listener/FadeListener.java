package app.core.phone.transition.listener;

import android.view.View;
import android.view.animation.Animation;

/** Keeps a fading view shown while it fades, and hides it when it faded out completely. */
public class FadeListener implements Animation.AnimationListener {

    private final View view;

    public FadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        android.view.animation.Transformation end = new android.view.animation.Transformation();
        animation.getTransformation(animation.getStartTime() + animation.getDuration(), end);
        if (end.getAlpha() == 0f) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
