/*
 * Watches a view's layout size and, only when width or height differs from the last seen values,
 * reads the player's full-screen mode and passes it to the ad view delegate's onAdPauseChanged.
 */
package app.ad.plugin;

import android.view.View;

import ad.paster.PlayerAdContext.AdEventDispatcher;
import app.core.debug.api.config.DebugConfig;
import app.infra.logging.Logger;

import com.youku.oneplayer.ModeManager;

/**
 * 尺寸变化时，将当前是否全屏通知给广告
 */
public class FullScreenLayoutListener implements View.OnLayoutChangeListener {

    public final AdPresenterPlugin playerView;
    public int lastWidth, lastHeight;

    public FullScreenLayoutListener(AdPresenterPlugin playerView) {
        this.playerView = playerView;
        // Starting from 0 by 0 means the first layout with any nonzero size notifies, while
        // repeated layouts of the same size, including pure moves, do not.
        lastWidth = 0;
        lastHeight = 0;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = right - left;
        int h = bottom - top;
        if (lastWidth != w || lastHeight != h) {
            if (DebugConfig.isDebug()) {
                boolean loggingEnabled = Logger.enabled;
            }
            lastWidth = w;
            lastHeight = h;

            boolean isFullScreen = ModeManager.isFullScreen(playerView.mPlayerContext);
            playerView.mAdViewDelegate.onAdPauseChanged(isFullScreen);
        }
    }
}
