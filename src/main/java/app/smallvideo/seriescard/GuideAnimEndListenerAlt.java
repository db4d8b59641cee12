package app.smallvideo.seriescard;

import android.animation.Animator;

import app.feed.util2.DisplayUtils;
import app.youku.anim.listener.BaseAnimatorListener;

/**
 * End of the opening animation: the row is set to its full 38 dp.
 */
public class GuideAnimEndListenerAlt extends BaseAnimatorListener {
    public final GuideCardLayout owner;

    public GuideAnimEndListenerAlt(GuideCardLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.commentView.getLayoutParams().height = DisplayUtils.dpToPx(38);
        owner.commentView.setLayoutParams(owner.commentView.getLayoutParams());
    }
}
