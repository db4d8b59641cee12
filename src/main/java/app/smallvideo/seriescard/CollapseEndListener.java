/*
 * When an animation ends, sets the owner's container height to 38dp by changing its current layout
 * params object in place.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;

import app.youku.anim.listener.BaseAnimatorListener;
import app.feed.util2.DisplayUtils;

public class CollapseEndListener extends BaseAnimatorListener {
    public final CommentCardView owner;

    public CollapseEndListener(CommentCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.container.getLayoutParams().height = DisplayUtils.dpToPx(38);
    }
}
