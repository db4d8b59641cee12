package app.core.phone.transition.listener;

import android.view.View;
import android.view.animation.Animation;

import emoji.anim.AnimationCallback;

/** Hides the view once it has slid out to the bottom. Tells the callback (when there is one) at the end. */
public class SlideOutToBottomListener implements Animation.AnimationListener {

    private final AnimationCallback callback;
    private final View view;

    public SlideOutToBottomListener(AnimationCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (callback != null) {
            callback.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
