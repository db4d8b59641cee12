/*
 * Receives the results of a live play-control fetch for one LivePlayer. A fetch error tears the
 * player down, and each result reports start progress as 2 or -2. Returned play data is stored and
 * handed to StartPlayTask on the main thread.
 */
package live.v0.task;

import android.os.Handler;
import android.os.Looper;

import app.log3.Logger2;
import app.live.channel.card.video.v0.player.model.PlayData;
import com.youku.android.liveservice.bean.LivePlayControl;

import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;

import app.live.channel.card.video.v0.player.fetch.LiveConstants;

import app.core.debug.api.config.DebugConfig;

public class FetchErrorCallback implements LiveConstants.PlayCallback {

    public final LivePlayer livePlayer;

    public FetchErrorCallback(LivePlayer livePlayer) {
        this.livePlayer = livePlayer;
    }

    public void onFetchError() {
        LivePlayer player = livePlayer;
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", "fetchError");
        }
        if (player.playerView != null) {
            player.playerView.stopPlayer();
        }
        if (player.playerStateListener != null) {
            player.playerStateListener.onPlayError();
        }
        player.analyticsPlayEnd();
        // Clearing pending callbacks and nulling the handler also ends the heartbeat loop, because
        // HeartbeatTask reposts itself only while the player's handler is non-null.
        if (player.handler != null) {
            player.handler.removeCallbacks(player.pollRunnable);
            player.handler.removeCallbacksAndMessages(null);
            player.handler = null;
        }
    }

    public void onFetchResult(boolean isSuccess, String errorCode, String errorMessage) {
        if (isSuccess) {
            // Success reports step 2 with empty error fields; failure reports -2 with the given
            // error code and message.
            LivePlayer.reportStartProcess(livePlayer, 2, "", "");
        } else {
            LivePlayer.reportStartProcess(livePlayer, -2, errorCode, errorMessage);
        }
    }

    /** The play control came back: the player keeps it and starts from the play data on the main thread. */
    public void onPlayData(LivePlayControl playControl, PlayData playData) {
        livePlayer.playControl = playControl;
        // Android views may only be changed on the main thread, and StartPlayTask sets the
        // player's visibility.
        new Handler(Looper.getMainLooper()).post(new StartPlayTask(this, playData));
    }
}
