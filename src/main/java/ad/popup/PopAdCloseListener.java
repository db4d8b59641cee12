/*
 * Closes the main ad when its countdown-and-skip area is tapped, reporting the close and notifying
 * the callback.
 */
package ad.popup;

import android.view.View;

import app.ads.AdSdkManager;

public class PopAdCloseListener implements View.OnClickListener {
    public final PopAdController popAd;

    public PopAdCloseListener(PopAdController popAd) {
        super();
        this.popAd = popAd;
    }

    @Override
    public void onClick(View view) {
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(popAd.bidInfo, "close", false, false);
        this.popAd.mainContainer.setVisibility(View.GONE);
        // This listener is attached in the same step that creates countdown, so countdown is not
        // null here.
        this.popAd.countdown.cancel();
        this.popAd.trackEvent("manual_close", "1");
        this.popAd.listener.onClose();
    }

}
