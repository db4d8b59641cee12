/*
 * End listener for the fade started by hideGuide; it only marks the hint for dismissal, which
 * GuideScrollListener carries out once scrolling goes idle.
 */
package app.immersion.pullguide;

import android.animation.Animator;

public class GuideHideEndListener extends PullUpGuide.GuideAnimatorListener {
    public final PullUpGuide guide;

    public GuideHideEndListener(PullUpGuide guide) {
        super(null);
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.guide.dismissPending = true;
    }
}
