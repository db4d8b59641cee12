/*
 * Sets the presenter's render view back to full opacity when an alpha animation ends or is
 * cancelled, so an interrupted fade cannot leave the view partly transparent.
 */
package obbevia.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.v2.petals.obbevia.presenter.ObbeViaPresenter;

public class ObbeViaAlphaListener extends AnimatorListenerAdapter {

    public final ObbeViaPresenter presenter;

    public ObbeViaAlphaListener(ObbeViaPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        presenter.mView.getRenderView().setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.mView.getRenderView().setAlpha(1f);
    }
}
