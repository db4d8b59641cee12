/*
 * Animator update listener that sets the guide container's alpha to each animated float;
 * PullUpGuide.hideGuide uses it to fade the hint from 1 to 0.
 */
package app.immersion.pullguide;

import android.animation.ValueAnimator;

public class GuideAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PullUpGuide guide;

    public GuideAlphaUpdater(PullUpGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.guide.scrollOffset != val) {
            // With no hint view built yet there is nothing to fade.
            if (this.guide.guideContainer != null) {
                this.guide.guideContainer.setAlpha(val);
            }
        }
    }
}
