package app.common.home.card.petal.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alibaba.vase.v2.petals.subscribe.PhoneBaseBPadPresenter;

/**
 * The end of the fade-in of a replaced subscription card: ended or cancelled, the card is left
 * fully opaque and the presenter forgets the animator.
 */
public class ReplaceAnimatorListener extends AnimatorListenerAdapter {

    public final PhoneBaseBPadPresenter presenter;

    public ReplaceAnimatorListener(PhoneBaseBPadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finish(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finish(animation);
    }

    private void finish(Animator animation) {
        if (presenter == null) {
            return;
        }
        View view = presenter.mView == null ? null : presenter.mView.getRenderView();
        if (view != null) {
            view.setAlpha(1f);
        }
        if (presenter.fadeAnimator == animation) {
            presenter.fadeAnimator = null;
        }
    }
}
