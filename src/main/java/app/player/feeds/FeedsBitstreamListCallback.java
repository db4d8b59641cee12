/*
 * Turns the outcome of a bitstream list request into one event-bus notification. A failure posts
 * the failed event carrying the exception. Readiness posts the success event carrying the stored
 * config string under key "config". The plugin's bitstreamRequested flag is shared by both
 * callbacks, so only the first result after the flag is cleared gets reported, and later calls do
 * nothing.
 */
package app.player.feeds;

import app.common.helpers.MiscUtils;
import app.video.playback.error.GoPlayException;
import lib.player.sdk.stream.StreamInfo;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

public class FeedsBitstreamListCallback implements PlayerImpl.BitStreamCallback
{
    public final FeedsPlayerCorePlugin plugin;
    public final String bitstreamConfig;
    public final PlayerContext playerContext;
    
    public FeedsBitstreamListCallback(final FeedsPlayerCorePlugin plugin, final String bitstreamConfig, final PlayerContext playerContext) {
        this.plugin = plugin;
        this.bitstreamConfig = bitstreamConfig;
        this.playerContext = playerContext;
    }
    
    @Override
    public void onFailure(final GoPlayException e) {
        // Logged on every failure before the flag check, so repeated failures still leave a trace.
        AdapterForTLog.loge("YKPlayer.UPSRetry", "downloadandplay error" + e);
        if (!this.plugin.bitstreamRequested) {
            this.plugin.bitstreamRequested = true;
            AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newStringBuilder("requestBitStreamList request bitstream failed:").append(e.errorMessage).toString());
            final Event event = new Event("kubus://player/notification/on_get_bitstream_list_failed");
            event.data = e;
            this.playerContext.getEventBus().post(event);
        }
    }
    
    @Override
    public void onBitStreamReady(final StreamInfo streamInfo, final SdkVideoInfo sdkVideoInfo) {
        if (!this.plugin.bitstreamRequested) {
            this.plugin.bitstreamRequested = true;
            final Event event = new Event("kubus://player/notification/on_get_bitstream_list_success");
            final HashMap<String, String> data = new HashMap<String, String>();
            // The stream and video info arguments are not forwarded; listeners receive only the
            // config given at construction.
            data.put("config", this.bitstreamConfig);
            event.data = data;
            this.playerContext.getEventBus().post(event);
        }
    }
}
