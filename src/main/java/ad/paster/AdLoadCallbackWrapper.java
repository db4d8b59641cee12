/*
 * Wraps a load callback so that the player's ad state tracker hears about failures, and about
 * loads that bring no bids, before the wrapped listener does. On a load it also stores the request
 * id in InteractionState.tag, which PasterAdPlayer.fetchAdInfo compares against for live ads.
 */
package ad.paster;

import ad.interaction.state.InteractionState;
import app.ad.listener.AdLoadCallback;

import com.alimm.xadsdk.base.model.AdInfo;

public class AdLoadCallbackWrapper implements AdLoadCallback {
    public final PasterAdPlayer player;
    public final int adType;
    public final AdLoadCallback listener;

    public AdLoadCallbackWrapper(PasterAdPlayer player, int adType, AdLoadCallback listener) {
        this.player = player;
        this.adType = adType;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        // A null result is dropped, and neither the tracker nor the wrapped listener is called.
        if (adInfo != null) {
            InteractionState.tag = adInfo.getRequestId();
            if (adInfo.getBidInfoList() == null || adInfo.getBidInfoList().size() == 0) {
                PlayerAdContext viewManager = player.viewManager;
                if (viewManager != null) {
                    viewManager.adStateTracker.onAdStarted(adType, null);
                }
            }
            listener.onAdLoaded(adInfo);
        }
    }

    @Override
    public void onFailed(int errCode, String msg) {
        PlayerAdContext viewManager = player.viewManager;
        if (viewManager != null) {
            viewManager.adStateTracker.onAdStarted(adType, null);
        }
        listener.onFailed(errCode, msg);
    }
}
