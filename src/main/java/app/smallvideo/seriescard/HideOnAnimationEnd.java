/*
 * Ends a fade-out of the guide. On animation end the guide root is made transparent, and hide()
 * restores the rest of the item layout and cancels any running animator. The optional callback
 * runs last.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;

import app.youku.anim.listener.BaseAnimatorListener;

public class HideOnAnimationEnd extends BaseAnimatorListener {
    public final GuideChildHolder owner;
    public final Runnable endAction;

    public HideOnAnimationEnd(GuideChildHolder owner, Runnable guideEndAction) {
        this.owner = owner;
        endAction = guideEndAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.guideRoot.setAlpha(0f);
        owner.hide();
        if (endAction != null) {
            endAction.run();
        }
    }
}
