/*
 * Animation listener that sets the owner's tipsLayout to GONE when the animation ends, so the
 * layout stays visible while the animation plays and is removed only afterward.
 */
package app.follow.guide;

import android.view.View;
import android.view.animation.Animation;

public class HideViewAnimationListener implements Animation.AnimationListener {
    public final FollowGuideView owner;

    public HideViewAnimationListener(FollowGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.tipsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
