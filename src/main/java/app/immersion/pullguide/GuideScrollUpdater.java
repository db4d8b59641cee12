/*
 * Forwards each frame of the reveal animator to PullUpGuide.applyAnimatorScroll, so the list
 * scrolls as the value grows from 0 to guideHeight.
 */
package app.immersion.pullguide;

import android.animation.ValueAnimator;

public class GuideScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PullUpGuide guide;

    public GuideScrollUpdater(PullUpGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PullUpGuide.applyAnimatorScroll(this.guide, valueAnimator);
    }
}
