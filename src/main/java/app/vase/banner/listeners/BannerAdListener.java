/*
 * Receives ad callbacks for the banner presenter. A fetched ad view replaces whatever the
 * container holds, a failed fetch or a close removes the presenter's module, and a click is only
 * logged in debug builds.
 */
package app.vase.banner.listeners;

import android.view.View;
import android.view.ViewGroup;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import ad.callback.AdInteractionListener;

import com.alibaba.vase.v2.petals.advert.presenter.BannerAdvertPresenter;

public class BannerAdListener implements AdInteractionListener {
    public final BannerAdvertPresenter presenter;

    public BannerAdListener(BannerAdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdGetSucceed(View view, float widthHeightRate) {
        // Falls back to the render view as the container, but only if it is a ViewGroup; otherwise
        // the ad view is dropped.
        if (presenter.container == null) {
            if (presenter.renderView instanceof ViewGroup) {
                presenter.container = (ViewGroup) presenter.renderView;
            }
        }
        if (presenter.container != null) {
            // The container is cleared first so repeated successes leave exactly one ad view;
            // widthHeightRate is not used.
            presenter.container.removeAllViews();
            presenter.container.addView(view);
        }
    }

    @Override
    public void onAdGetFailed() {
        presenter.removeModule(presenter.mData);
    }

    @Override
    public void onAdClose() {
        presenter.removeModule(presenter.mData);
    }

    @Override
    public void onAdClick() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("advertPresenter", "onAdClick");
        }
    }
}
