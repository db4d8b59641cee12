/*
 * Drives the end of the heavy tip animation. When it finishes, the bottom layout fades out, and
 * then the presenter opens the follow panel with showHalf false and the guide is hidden.
 */
package app.smallvideo.follow;

import android.animation.Animator;
import android.view.View;

import app.player.helpers.AnimationEndCallback;

public class HeavyTipAnimListener implements Animator.AnimatorListener {
    public final QualityAdapter guideView;

    public HeavyTipAnimListener(QualityAdapter guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The panel request and hide wait for the fade-out callback, so the panel appears only
        // after the bottom tip has gone.
        QualityAdapter.fadeOut(guideView.bottomLayout, new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                FollowGuidePresenter presenter = guideView.presenter;
                if (presenter != null)
                    presenter.showUploaderGuide(false);
                guideView.hide();
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation skips the fade and the follow panel: the bottom layout is dropped
        // at once and the guide hidden.
        if (guideView.bottomLayout != null)
            guideView.bottomLayout.setVisibility(View.GONE);
        guideView.hide();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
