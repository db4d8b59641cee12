package smallvideo.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Slides the laid-out bottom guide up into view over 400 ms, from its full height below to 0.
 */
public class BottomGuideRunnable implements Runnable {
    public final ContinuousGuideHelper helper;
    public final int height;
    public final ViewGroup group;

    public BottomGuideRunnable(ContinuousGuideHelper helper, int height, ViewGroup group) {
        this.helper = helper;
        this.height = height;
        this.group = group;
    }

    @Override
    public void run() {
        helper.bottomAnimator = ContinuousGuideHelper.createAnimator(0, height, 400L, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                group.setTranslationY(height - (Integer) valueAnimator.getAnimatedValue());
            }
        }, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                helper.bottomAnimator = null;
            }
        });
        helper.bottomAnimator.start();
    }
}
