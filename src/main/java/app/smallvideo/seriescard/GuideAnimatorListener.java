/*
 * Animator listener for the item fade in FeedListHolder.animateTopSpace. Clear mode is off while
 * the fade runs; at the end it stays off for an entering fade and is turned back on otherwise.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;

import app.youku.anim.listener.BaseAnimatorListener;

public class GuideAnimatorListener extends BaseAnimatorListener {
    public final boolean enter;
    public final FeedListHolder holder;

    public GuideAnimatorListener(FeedListHolder holder, boolean enter) {
        this.holder = holder;
        this.enter = enter;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.holder.disableClearMode();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.enter) {
            this.holder.disableClearMode();
        } else {
            this.holder.enableClearMode();
        }
    }
}
