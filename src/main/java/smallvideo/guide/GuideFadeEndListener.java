package smallvideo.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * After the back guide has faded out, its area is hidden and stops taking taps, the guide state
 * returns to idle and other guides may animate again.
 */
public class GuideFadeEndListener extends AnimatorListenerAdapter {
    public final ContinuousGuideHelper helper;
    public final ViewGroup viewGroup;

    public GuideFadeEndListener(ContinuousGuideHelper helper, ViewGroup viewGroup) {
        this.helper = helper;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (viewGroup.getParent() instanceof ViewGroup) {
            ViewGroup area = (ViewGroup) viewGroup.getParent();
            area.setOnClickListener(null);
            area.setClickable(false);
            area.setVisibility(View.GONE);
        }
        helper.guideFadeAnimator = null;
        if (helper.guideState.get() == 3) {
            helper.setGuideState(0);
        }
        helper.isAnimating.set(false);
    }
}
