/*
 * When an animation ends, flattens the owner's container to zero height and then calls
 * owner.hide(), so the container ends both collapsed and hidden.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;

import app.youku.anim.listener.BaseAnimatorListener;

public class HideAnimationEndListener extends BaseAnimatorListener {
    public final CommentCardView owner;

    public HideAnimationEndListener(CommentCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.container.getLayoutParams().height = 0;
        owner.container.setLayoutParams(owner.container.getLayoutParams());
        owner.hide();
    }
}
