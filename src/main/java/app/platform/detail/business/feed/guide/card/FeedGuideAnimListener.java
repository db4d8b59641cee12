package app.platform.detail.business.feed.guide.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.newdetail.business.feed.guide.ui.FeedGuideView;

/**
 * The feed guide's show animation: a cancelled show leaves the tip fully visible where it stands.
 */
public class FeedGuideAnimListener extends AnimatorListenerAdapter {
    private final FeedGuideView guideView;

    public FeedGuideAnimListener(FeedGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (guideView.contentView != null) {
            guideView.contentView.setAlpha(1.0f);
        }
    }
}
