package app.core.feed.smallvideo.adcard.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

import app.smallvideo.seriescard.GuideChildHolder;

/**
 * Ends a guide's fade-in: the guide root is left fully shown and the rest of the item layout
 * hidden, then the action (e.g. scheduling the guide's hiding) runs. A cancelled fade-in runs
 * nothing.
 */
public class ShowOnAnimationEnd extends AnimatorListenerAdapter {
    public final GuideChildHolder holder;
    public final SmallVideoItemLayout layout;
    public final Runnable action;
    private boolean cancelled;

    public ShowOnAnimationEnd(GuideChildHolder holder, SmallVideoItemLayout layout, Runnable action) {
        this.holder = holder;
        this.layout = layout;
        this.action = action;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (holder.guideRoot != null) {
            holder.guideRoot.setAlpha(1f);
        }
        if (layout != null) {
            layout.setAlphaExcept(0f, holder.guideRoot);
        }
        if (action != null) {
            action.run();
        }
    }
}
