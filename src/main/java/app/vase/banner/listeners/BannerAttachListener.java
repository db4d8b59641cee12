/*
 * Requests the banner ad each time the presenter's view is attached to a window; detaching does
 * nothing.
 */
package app.vase.banner.listeners;

import android.view.View;

import com.alibaba.vase.v2.petals.advert.contract.BannerAdvertContract$Model;
import com.alibaba.vase.v2.petals.advert.presenter.BannerAdvertPresenter;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final BannerAdvertPresenter presenter;

    public BannerAttachListener(BannerAdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Skips when the model is absent or its ad point is 22009 or 22007, so those two ad points
        // are never requested from this listener.
        if (presenter.mModel != null && presenter.mModel.getAdPoint() != 22009 && presenter.mModel.getAdPoint() != 22007) {
            presenter.requestAd();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
