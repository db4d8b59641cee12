/*
 * Consumes every touch on the view it is attached to while a mid ad is showing or the ad state is
 * PREAD, so nothing reaches that view's own handling; otherwise returns false and the touch
 * continues normally.
 */
package app.ad.plugin;

import android.view.MotionEvent;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.infra.logging.Logger;

import com.youku.player.ad.AdState;

/**
 * 当广告展示时，播放器的View不响应任何事件
 */
public class PlayerTouchBlocker implements View.OnTouchListener {

    public final AdPresenterPlugin playerView;

    public PlayerTouchBlocker(AdPresenterPlugin playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (playerView.isMidAdShowing() || playerView.mAdState == AdState.PREAD) {
            if (DebugConfig.isDebug()) {
                boolean loggingEnabled = Logger.enabled;
            }
            return true;
        }
        return false;
    }
}
