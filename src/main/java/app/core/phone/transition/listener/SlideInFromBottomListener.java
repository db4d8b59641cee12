package app.core.phone.transition.listener;

import android.view.View;
import android.view.animation.Animation;

import emoji.anim.AnimationCallback;

/** Shows the view as it slides in from the bottom. Tells the callback (when there is one) at the end. */
public class SlideInFromBottomListener implements Animation.AnimationListener {

    private final AnimationCallback callback;
    private final View view;

    public SlideInFromBottomListener(AnimationCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
