/*
 * Interaction listener that keeps a FullScreenPausePresenter's contentReady flag in step with an
 * interaction's lifecycle. onRelease sets the flag and reports a click exposure for the
 * presenter's bid. onAttached and onDetached post a PauseAdResumeTask to the main looper after 500
 * ms, which clears the flag and resumes the callback if the ad is still showing.
 */
package ad.fullscreen.pause;

import android.os.Handler;
import android.os.Looper;

import app.core.ads.AdConfig;
import ad.interaction.callback.InteractionStateListener;
import app.ads.AdSdkManager;
import ad.interaction.MtopResult;

public class PauseAdCallback implements InteractionStateListener {
    public final FullScreenPausePresenter presenter;

    public PauseAdCallback(FullScreenPausePresenter pausePresenter) {
        this.presenter = pausePresenter;
    }

    @Override
    public void onAttached(MtopResult mtopResult) {
        boolean debug = AdConfig.debug;
        if (this.presenter.shotAdController != null) {
            // Nulling the controller after stopping it makes a repeated attach skip the stop.
            this.presenter.shotAdController.stopInteraction();
            this.presenter.shotAdController = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new PauseAdResumeTask(this.presenter), 500L);
    }

    @Override
    public void onDetached(MtopResult mtopResult) {
        boolean debug = AdConfig.debug;
        new Handler(Looper.getMainLooper()).postDelayed(new PauseAdResumeTask(this.presenter), 500L);
    }

    @Override
    public void onRelease() {
        boolean debug = AdConfig.debug;
        this.presenter.contentReady = true;
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.presenter.bidInfo, "click", false, false);
    }
}
