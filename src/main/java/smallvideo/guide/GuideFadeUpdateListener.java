package smallvideo.guide;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Fades the back guide out: alpha is the value / 100, so 100 down to 0 goes from opaque to gone.
 */
public class GuideFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ContinuousGuideHelper helper;
    public final ViewGroup viewGroup;

    public GuideFadeUpdateListener(ContinuousGuideHelper helper, ViewGroup viewGroup) {
        this.helper = helper;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        viewGroup.setAlpha(((Integer) valueAnimator.getAnimatedValue()) / 100.0f);
    }
}
