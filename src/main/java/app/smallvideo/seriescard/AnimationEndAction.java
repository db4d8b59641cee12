/*
 * Finishes a guide cross-fade. When the animator ends, the guide root is pinned at full opacity,
 * the item layout is made invisible except for the guide root, and then the optional callback
 * runs.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;
import android.view.View;

import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

import app.youku.anim.listener.BaseAnimatorListener;

public class AnimationEndAction extends BaseAnimatorListener {
    public final GuideChildHolder owner;
    public final SmallVideoItemLayout layout;
    public final Runnable endAction;

    public AnimationEndAction(GuideChildHolder owner, SmallVideoItemLayout layout, Runnable runnable) {
        this.owner = owner;
        this.layout = layout;
        endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Pins alpha at 1 even when the animator stopped early through cancel(), because cancel()
        // also fires onAnimationEnd.
        owner.guideRoot.setAlpha(1f);
        if (layout != null) {
            layout.setVisibilityExcept(View.INVISIBLE, owner.guideRoot);
        }
        if (endAction != null) {
            endAction.run();
        }
    }
}
