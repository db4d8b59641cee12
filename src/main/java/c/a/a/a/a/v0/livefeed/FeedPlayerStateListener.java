/*
 * Translates LivePlayer state events into calls on the LiveFeedCallback attached to one
 * YKLiveFeedPlayerView. The callback is read afresh on each event, so one cleared by release() is
 * simply skipped. Start maps to success, stop to finish and a play error to failure, while play()
 * only logs. On start it also sizes the inner player container and the video surface to the view
 * once the view has a measured size.
 */
package c.a.a.a.a.v0.livefeed;

import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.player2.Player;

import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;
import com.alibaba.vase.v2.petals.livecustom.player.YKLiveFeedPlayerView;

public class FeedPlayerStateListener implements LivePlayer.PlayerStateListener {
    public final YKLiveFeedPlayerView player;

    public FeedPlayerStateListener(YKLiveFeedPlayerView yKLiveFeedPlayerView) {
        this.player = yKLiveFeedPlayerView;
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer.PlayerStateListener
    public void play() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener play");
        }
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer.PlayerStateListener
    public void onVideoStart() {
        // Success is reported before the resize is even scheduled, so the callback can run while
        // the video surface still has its old size.
        LiveFeedCallback liveFeedCallback = this.player.playerResultCallback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onSuccess();
        }
        // Posted so it runs after the pending layout pass; a view still 0 wide or 0 high is
        // skipped and keeps its old size. For example, a 1080x608 view sets the container's layout
        // params to 1080x608 and calls changeVideoSize(1080, 608).
        this.player.post(new Runnable() {
            public void run() {
                if (FeedPlayerStateListener.this.player.getWidth() > 0 && FeedPlayerStateListener.this.player.getHeight() > 0) {
                    YKLiveFeedPlayerView yKLiveFeedPlayerView = FeedPlayerStateListener.this.player;
                    LivePlayer livePlayer = yKLiveFeedPlayerView.livePlayer;
                    int width = yKLiveFeedPlayerView.getWidth();
                    int height = FeedPlayerStateListener.this.player.getHeight();
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("Live_Channel", "setVideoViewSize width = " + width + "    height = " + height);
                    }
                    ViewGroup.LayoutParams layoutParams = livePlayer.container.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    livePlayer.container.setLayoutParams(layoutParams);
                    Player player = livePlayer.playerView.player;
                    // When the inner player is not created yet, only the container takes the new
                    // size.
                    if (player != null) {
                        player.changeVideoSize(width, height);
                    }
                }
            }
        });
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener videoStart");
        }
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer.PlayerStateListener
    public void stop() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Live_Channel", "PlayerStateListener stop");
        }
        LiveFeedCallback liveFeedCallback = this.player.playerResultCallback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onFinish();
        }
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer.PlayerStateListener
    public void onPlayError() {
        LiveFeedCallback liveFeedCallback = this.player.playerResultCallback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onFailure();
        }
    }
}
