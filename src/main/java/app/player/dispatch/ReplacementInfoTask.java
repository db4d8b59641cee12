/*
 * Starts a replacement play-info request for the current VOD playback. It creates a
 * PlayInfoRequestImpl from the player config, records the current stream's quality code in extras
 * as local_st, attaches the player's replacementCallback, stamps requestStartTs and passes the
 * params in. LIVE and missing params return early.
 */
package app.player.dispatch;

import android.util.Log;

import app.media.monitor.EventTracker2;
import app.player.dispatch.play.PlayParams;
import app.playinfo.request.PlayInfoRequestImpl;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

public class ReplacementInfoTask implements Runnable {

    public final PlayerService player;

    public ReplacementInfoTask(PlayerService player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlayParams params = player.playParams;
        if (params == null) {
            return;
        }

        if (params.type == PlayDefinition.PlayType.VOD) {
            player.replacementRequest = new PlayInfoRequestImpl(player.config);
            if (player.currentPlayItem != null && player.currentPlayItem.mediaSource != null) {
                // Appending "" turns the numeric quality code into its string form.
                String org = player.currentPlayItem.mediaSource.getQuality().getCode() + "";
                if (org != null) {
                    params.extras.put("local_st", org);
                } else {
                    params.extras.remove("local_st");
                }
            }
        } else if (params.type == PlayDefinition.PlayType.LIVE) {
            return;
        }

        // For a type that is neither VOD nor LIVE no new request is made, so an earlier
        // replacementRequest is reused; when there is none, the message and a stack trace are
        // logged.
        if (player.replacementRequest != null) {
            player.replacementRequest.setCallback(player.replacementCallback);
            player.logMessage("request replacement");
            ((EventTracker2)player.player.getMonitorBus()).putTimestamp("requestStartTs",
                    System.currentTimeMillis());
            // The params are passed last, after the callback is attached and the start timestamp
            // is recorded.
            player.replacementRequest.setPlayParams(params);
        } else {
            player.logMessage("mReplacementInfoRequest is null");
            player.logMessage(Log.getStackTraceString(new Throwable()));
        }
    }
}
