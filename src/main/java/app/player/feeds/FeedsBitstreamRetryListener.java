/*
 * Receives the result of a bitstream retry request and reports it on the event bus only while the
 * plugin's retrying flag is set. A success whose request id matches the plugin's retryRequestId
 * copies the new active result into the player's current video info and posts the retry success
 * event. Any other success, or a failure, posts the retry failed event. Each path that sees the
 * flag set clears it, so one retry produces at most one notification.
 */
package app.player.feeds;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.media.ups.callback.DisplayCallback;
import app.player2.VideoInfoRequest;
import app.video.playback.error.GoPlayException;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;
import com.youku.playerservice.data.SdkVideoInfo;

public class FeedsBitstreamRetryListener implements VideoInfoRequest.Callback2
{
    public final FeedsPlayerCorePlugin plugin;
    public final PlayerContext playerContext;

    public FeedsBitstreamRetryListener(final FeedsPlayerCorePlugin plugin, final PlayerContext playerContext) {
        this.plugin = plugin;
        this.playerContext = playerContext;
    }

    @Override
    public void onFailed(final GoPlayException playedFinishedFlag) {
        if (this.plugin.retrying) {
            final Event event = new Event("kubus://player/notification/on_retry_bitstream_failed");
            event.data = playedFinishedFlag;
            this.playerContext.getEventBus().post(event);
            this.plugin.retrying = false;
        }
    }

    @Override
    public void onSuccess(final SdkVideoInfo sdkVideoInfo) {
        if (this.plugin.retrying) {
            // The id check discards a response that belongs to an earlier request. A null info or
            // a null playInfo is handled the same way as a mismatch.
            if (sdkVideoInfo != null && sdkVideoInfo.playInfo != null && this.plugin.retryRequestId.equals(sdkVideoInfo.playInfo.requestId)) {
                final SdkVideoInfo videoInfo = this.plugin.player.getVideoInfo();
                final Context mContext = this.plugin.mContext;
                videoInfo.setUpsResult(sdkVideoInfo.getActiveUpsResult(), this.plugin.player.sessionContext.params);
                MiscUtils.postEvent("kubus://player/notification/on_retry_bitstream_success", this.playerContext.getEventBus());
            }
            else {
                final Event event = new Event("kubus://player/notification/on_retry_bitstream_failed");
                // A mismatch is reported as an exception built from the response, with code
                // -99991, so listeners handle it like any failure.
                final GoPlayException data = new GoPlayException(sdkVideoInfo);
                data.errorCode = -99991;
                data.errorMessage = "vid session\u8fc7\u671f";
                event.data = data;
                this.playerContext.getEventBus().post(event);
            }
        }
        // Cleared on every call, even when retrying was already false; onFailed clears it only
        // when it was set.
        this.plugin.retrying = false;
    }

    @Override
    public void onPartial(final DisplayCallback displayCallback) {
    }
}
