package app.common.feedbase.countdown;

import android.animation.ValueAnimator;

import com.youku.feed2.view.CountDownView;

/** Moves the countdown ring with its animator (values 0 to 100). */
public class CountDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownView view;

    public CountDownUpdateListener(CountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setProgress((Float) animation.getAnimatedValue());
    }
}
