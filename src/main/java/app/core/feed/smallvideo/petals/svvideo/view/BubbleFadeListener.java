package app.core.feed.smallvideo.petals.svvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;

/**
 * Ends a commodity bubble's fade-out: the bubble is hidden and put back to full size and opacity
 * for its next showing.
 */
public class BubbleFadeListener extends AnimatorListenerAdapter {
    public final SvVideoView view;
    public final ViewGroup container;

    public BubbleFadeListener(SvVideoView view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.setVisibility(View.GONE);
        container.setAlpha(1f);
        container.setScaleX(1f);
        container.setScaleY(1f);
    }
}
