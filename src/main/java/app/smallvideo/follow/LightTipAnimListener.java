/*
 * Drives the end of the light tip animation. When it finishes, the side layout fades out, and then
 * the presenter opens the follow panel with showHalf true and the guide is hidden.
 */
package app.smallvideo.follow;

import android.animation.Animator;
import android.view.View;

import app.player.helpers.AnimationEndCallback;

public class LightTipAnimListener implements Animator.AnimatorListener {
    public final QualityAdapter guideView;

    public LightTipAnimListener(QualityAdapter guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The panel request and hide wait for the fade-out callback, so the panel appears only
        // after the side tip has gone.
        QualityAdapter.fadeOut(guideView.sideLayout, new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                FollowGuidePresenter presenter = guideView.presenter;
                if (presenter != null)
                    presenter.showUploaderGuide(true);
                guideView.hide();
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation skips the fade and the follow panel: the side layout is dropped at
        // once and the guide hidden.
        if (guideView.sideLayout != null)
            guideView.sideLayout.setVisibility(View.GONE);
        guideView.hide();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
