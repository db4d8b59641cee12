package app.smallvideo.seriescard;

import android.animation.Animator;

import app.youku.anim.listener.BaseAnimatorListener;

/**
 * End of the closing animation: the row is left at height 0 and hidden.
 */
public class GuideAnimEndListener extends BaseAnimatorListener {
    public final GuideCardLayout owner;

    public GuideAnimEndListener(GuideCardLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.commentView.getLayoutParams().height = 0;
        owner.commentView.setLayoutParams(owner.commentView.getLayoutParams());
        owner.hide();
    }
}
