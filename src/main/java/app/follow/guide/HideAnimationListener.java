/*
 * Animation listener that calls the owner's hide() when the animation ends; the start and repeat
 * callbacks do nothing.
 */
package app.follow.guide;

import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
    public final FollowGuideView owner;


    public HideAnimationListener(FollowGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
