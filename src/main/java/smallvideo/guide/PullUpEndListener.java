package smallvideo.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Ends the pull-up guide: its lottie view is removed, the guide state returns to idle if no other
 * guide took over, and other guides may animate again.
 */
public class PullUpEndListener extends AnimatorListenerAdapter {
    public final ContinuousGuideHelper helper;
    public final ViewGroup viewGroup;

    public PullUpEndListener(ContinuousGuideHelper helper, ViewGroup viewGroup) {
        this.helper = helper;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        helper.scrollAnimator = null;
        helper.removeLottieGuide(viewGroup);
        if (helper.isPullUpState()) {
            helper.setGuideState(0);
        }
        helper.isAnimating.set(false);
    }
}
