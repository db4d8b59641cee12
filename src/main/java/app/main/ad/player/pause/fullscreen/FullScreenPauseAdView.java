package app.main.ad.player.pause.fullscreen;

import android.view.ViewGroup;

import com.alimm.xadsdk.base.model.BidInfo;

import ad.paster.PlayerAdContext;
import app.ad.pause.PauseAdListener;
import app.ad.pause.PauseAdView2;

/**
 * The pause ad of a full-screen player (other than template 904, which has its own presenter):
 * the pause ad view, shown in the full-screen player's pause container.
 */
public class FullScreenPauseAdView extends PauseAdView2 {
    public FullScreenPauseAdView(PlayerAdContext playerAdContext, ViewGroup container, BidInfo bidInfo, String adUrl,
            PauseAdListener pauseAdListener) {
        super(playerAdContext, container, bidInfo, adUrl, pauseAdListener);
    }
}
