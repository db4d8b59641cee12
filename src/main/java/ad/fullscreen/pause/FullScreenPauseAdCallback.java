/*
 * Interaction listener that keeps a PauseAdView's dismissed flag in step with an interaction's
 * lifecycle. onRelease sets the flag and reports a click exposure. onAttached and onDetached post
 * a FullScreenPauseAdResumeTask to the main thread 500 ms later, which clears the flag and resumes
 * the view if it is still showing.
 */
package ad.fullscreen.pause;

import android.os.Handler;
import android.os.Looper;

import app.core.ads.AdConfig;
import ad.interaction.callback.InteractionStateListener;
import app.ads.AdSdkManager;
import ad.interaction.MtopResult;

public class FullScreenPauseAdCallback implements InteractionStateListener {
    public final PauseAdView presenter;

    public FullScreenPauseAdCallback(PauseAdView pauseAdView) {
        this.presenter = pauseAdView;
    }

    @Override
    public void onAttached(MtopResult mtopResult) {
        boolean debug = AdConfig.debug;
        if (this.presenter.interactiveWidget != null) {
            // Nulling the widget after stopping it makes a repeated attach skip this stop.
            this.presenter.interactiveWidget.stopInteraction();
            this.presenter.interactiveWidget = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new FullScreenPauseAdResumeTask(this.presenter), 500L);
    }

    @Override
    public void onDetached(MtopResult mtopResult) {
        boolean debug = AdConfig.debug;
        new Handler(Looper.getMainLooper()).postDelayed(new FullScreenPauseAdResumeTask(this.presenter), 500L);
    }

    @Override
    public void onRelease() {
        boolean debug = AdConfig.debug;
        this.presenter.dismissed = true;
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.presenter.bidInfo, "click", false, false);
    }
}
