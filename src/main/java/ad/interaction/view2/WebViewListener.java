/*
 * Web view callback that keeps the owner's loadFailed flag in step with page loads and reports
 * each outcome for its bid. A finished load shows the container and records an impression, while
 * errors are reported as event 1210.
 */
package ad.interaction.view2;

import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdSdkManager;
import c.q0.g7.player.webview.WebViewCallback;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;

public class WebViewListener implements WebViewCallback {

    public final InteractionView owner;

    public final BidInfo info;

    public WebViewListener(InteractionView owner, BidInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        // Returning false leaves every URL to the web view.
        return false;
    }

    @Override
    public void onLoadError(String url, int errorCode) {
        // The error code from the web view is passed through unchanged as the reported error_code.
        owner.loadFailed = true;
        // report
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("error_code", String.valueOf(errorCode));
        AdHelper.reportInteraction("ad_trade", "1210", info, eventMap);
    }

    @Override
    public void onLoadFinished(String url, long time) {
        owner.loadFailed = false;
        RelativeLayout webContainer = owner.webContainer;
        // The container is null once the owner has been released. A load finishing after that
        // reports error code 3 instead of an impression.
        if (webContainer != null) {
            webContainer.setVisibility(View.VISIBLE);
            if (owner.visibilityListener != null) {
                owner.visibilityListener.onVisibilityChanged(true);
            }
            // report
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(info, "interact_imp", false, false);
            AdHelper.reportInteraction("ad_trade", "1207", info, null);
        } else {
            // report
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("error_code", String.valueOf(3));
            AdHelper.reportInteraction("ad_trade", "1210", info, eventMap);
        }
    }
}
