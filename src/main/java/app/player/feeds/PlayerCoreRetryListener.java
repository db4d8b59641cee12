/*
 * Reports the outcome of a bitstream retry on the event bus, but only while the core plugin's
 * retryingBitstream flag is set. A success whose playInfo requestId equals the plugin's retryTag
 * installs the new active result into the player's current video info and posts the retry success
 * event. A failure, or a success with null info or a different id, posts the retry failed event.
 */
package app.player.feeds;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.media.ups.callback.DisplayCallback;
import app.player2.VideoInfoRequest;
import app.video.playback.error.GoPlayException;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.playerservice.data.SdkVideoInfo;

public class PlayerCoreRetryListener implements VideoInfoRequest.Callback2
{
    public final PlayerCorePlugin plugin;
    public final PlayerContext playerContext;

    public PlayerCoreRetryListener(final PlayerCorePlugin plugin, final PlayerContext playerContext) {
        this.plugin = plugin;
        this.playerContext = playerContext;
    }

    @Override
    public void onFailed(final GoPlayException playedFinishedFlag) {
        if (this.plugin.retryingBitstream) {
            final Event event = new Event("kubus://player/notification/on_retry_bitstream_failed");
            event.data = playedFinishedFlag;
            playerContext.getEventBus().post(event);
            this.plugin.retryingBitstream = false;
        }
    }

    @Override
    public void onSuccess(final SdkVideoInfo sdkVideoInfo) {
        if (plugin.retryingBitstream) {
            // Matching on retryTag keeps a late response from an earlier request from replacing
            // the current result.
            if (sdkVideoInfo != null && sdkVideoInfo.playInfo != null && plugin.retryTag.equals(sdkVideoInfo.playInfo.requestId)) {
                final SdkVideoInfo videoInfo = plugin.player.getVideoInfo();
                final Context mContext = plugin.mContext;
                videoInfo.setUpsResult(sdkVideoInfo.getActiveUpsResult(), plugin.player.sessionContext.params);
                MiscUtils.postEvent("kubus://player/notification/on_retry_bitstream_success", playerContext.getEventBus());
            }
            else {
                final Event event = new Event("kubus://player/notification/on_retry_bitstream_failed");
                final GoPlayException data = new GoPlayException(sdkVideoInfo);
                // A mismatched response is wrapped in an exception built from it, with code
                // -99991, so listeners treat it like any other failure.
                data.errorCode = -99991;
                data.errorMessage = "vid session\u8fc7\u671f";
                event.data = data;
                playerContext.getEventBus().post(event);
            }
        }
        // onSuccess clears the flag on every call; onFailed clears it only when it was set.
        plugin.retryingBitstream = false;
    }

    @Override
    public void onPartial(final DisplayCallback displayCallback) {
    }
}
