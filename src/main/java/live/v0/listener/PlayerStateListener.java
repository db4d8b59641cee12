/*
 * Relays player events to the LiveVideoView. The cover image is hidden when video starts and shown
 * again on an error or a stop, while play only logs. Video start also restarts the view's
 * elapsed-time counter.
 */
package live.v0.listener;

import app.log3.Logger2;

import com.alibaba.vase.v2.petals.livecustom.livevideo.view.LiveVideoView;
import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;

import app.core.debug.api.config.DebugConfig;

/**
 * Play state listener for live channel.
 */
public class PlayerStateListener implements LivePlayer.PlayerStateListener {

    public final LiveVideoView liveVideoView;

    public PlayerStateListener(LiveVideoView liveVideoView) {
        this.liveVideoView = liveVideoView;
    }

    @Override
    public void onVideoStart() {
        liveVideoView.handleCoverImage(false);
        // The count is reset and the timing flag set before the timer task is posted, so the task
        // counts from zero on the layout's UI queue.
        liveVideoView.isTiming = true;
        liveVideoView.elapsedSeconds = 0;
        liveVideoView.layout.post(liveVideoView.timerTask);
    }

    @Override
    public void onPlayError() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener error");
        }
        liveVideoView.handleCoverImage(true);
    }

    @Override
    public void play() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener play");
        }
    }

    @Override
    public void stop() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener stop");
        }
        liveVideoView.handleCoverImage(true);
    }
}
