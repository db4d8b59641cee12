/*
 * Shows the overflow layer of an InteractionView once its web page has loaded, and reports a loss
 * when the load fails.
 */
package xad.vb.interact;

import android.view.View;

import app.ads.AdSdkManager;
import app.core.ads.AdConfig;
import c.q0.g7.player.webview.WebViewCallback;
import xad.banner.ut.BannerTracker;

/**
 *  Web加载监听
 */
public class WebInteractionListener implements WebViewCallback {

    public final InteractionView view;

    public WebInteractionListener(InteractionView view) {
        this.view = view;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        if (AdConfig.DEBUG) {
            String tag = InteractionView.TAG;
        }
        return true;
    }

    @Override
    public void onLoadError(String url, int errCode) {
        if (AdConfig.DEBUG) {
            String tag = InteractionView.TAG;
        }
        // A load error is reported as the loss loss_overflow_h5_error, and the container is left
        // as it is.
        BannerTracker.trackLoss("loss_overflow_h5_error", this.view.bidInfo, null);
    }

    @Override
    public void onLoadFinished(String url, long duration) {
        if (AdConfig.DEBUG) {
            String tag = InteractionView.TAG;
        }
        // A page that finishes after the layer was hidden is reported with the same loss code as a
        // load error, and the container stays hidden.
        if (this.view.hidden) {
            BannerTracker.trackLoss("loss_overflow_h5_error", this.view.bidInfo, null);
            return;
        }
        // The container must be set before the page finishes. The interact_imp exposure is sent
        // only when the layer is actually shown.
        this.view.container.setVisibility(View.VISIBLE);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.view.bidInfo, "interact_imp", true, false);
    }
}
