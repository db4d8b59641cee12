package app.evnelor.trumpet.superpop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.youku.evnelor.view.superpop.SuperTrumpetView;

/**
 * Runs when the large stage of the super trumpet times out: the Lottie and its close button shrink
 * and fade out over 600 ms while the small bubble fades in.
 */
public class ShowTrumpetAnimationTask implements Runnable {

    public final SuperTrumpetView view;

    public ShowTrumpetAnimationTask(SuperTrumpetView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.lottieView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view.lottieView, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.lottieView, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.lottieView, "scaleY", 1f, 0.5f);
        AnimatorSet.Builder builder = set.play(alpha).with(scaleX).with(scaleY);
        if (view.closeView != null) {
            builder.with(ObjectAnimator.ofFloat(view.closeView, "alpha", 1f, 0f));
        }
        set.setDuration(600);
        set.start();
    }
}
