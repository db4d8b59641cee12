/*
 * Drives the follow button's shine effect. On start it sets animating, resets translateX to 0 and
 * requests a redraw; on end it clears animating.
 */
package app.follow.guide;

import android.view.animation.Animation;

public class ShineAnimationListener implements Animation.AnimationListener {
    public final FollowGuideView owner;

    public ShineAnimationListener(FollowGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.followButton.animating = true;
        owner.followButton.translateX = 0;
        owner.followButton.postInvalidate();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.followButton.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
