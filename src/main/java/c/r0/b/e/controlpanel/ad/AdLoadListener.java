/*
 * Reacts to the banner's two state callbacks: onEnter logs a request failure and clears
 * AppConfig.adShowing, while onExit logs success and queues an AdPopHeightRunnable for the same
 * controller.
 */
package c.r0.b.e.controlpanel.ad;

import banner.ad.card.StateCallback;
import app.cast.state.AppConfig;
import app.util2.Logger2;
import app.tvkit.base.AppGlobals;

public class AdLoadListener implements StateCallback {
    public final AdController adController;

    public AdLoadListener(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void onEnter() {
        Logger2.info("AdView", "onAdRequestFailed");
        AppConfig.getInstance().adShowing = false;
    }

    @Override
    public void onExit() {
        Logger2.info("AdView", "onAdRequestSuccess");
        // A 0 ms delay still queues the height work on AppGlobals.handler instead of running it
        // inside this callback.
        AppGlobals.handler.postDelayed(new AdPopHeightRunnable(adController), 0);
    }
}
