/*
 * Relays the result of a bit-stream list request to the player's event bus. Each callback checks
 * and then sets the plugin's bitstreamRequested flag before doing anything, so only the first
 * callback that runs while the flag is clear posts an event, and later calls are dropped until the
 * flag is cleared elsewhere. A failure is logged with its error message and posted with the
 * exception as the event data. A success posts a map that holds only the config string.
 */
package app.player.feeds;

import app.common.helpers.MiscUtils;
import lib.player.sdk.stream.StreamInfo;
import app.video.playback.error.GoPlayException;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

public class BitStreamListCallback implements PlayerImpl.BitStreamCallback {
    public final PlayerCorePlugin plugin;
    /**
     * Sent back unchanged to success listeners under the map key "config".
     */
    public final String config;
    public final PlayerContext context;
    
    public BitStreamListCallback(PlayerCorePlugin plugin, String config, PlayerContext context) {
        this.plugin = plugin;
        this.config = config;
        this.context = context;
    }
    
    @Override
    public void onFailure(GoPlayException data) {
        if (!plugin.bitstreamRequested) {
            plugin.bitstreamRequested = true;
            StringBuilder sb = MiscUtils.builderOf("requestBitStreamList request bitstream failed:");
            sb.append(data.errorMsg);
            AdapterForTLog.loge("YKPlayer-MelroVik", sb.toString());
            Event event = new Event("kubus://player/notification/on_get_bitstream_list_failed");
            event.data = data;
            context.getEventBus().post(event);
        }
    }
    
    @Override
    public void onBitStreamReady(StreamInfo streamInfo, SdkVideoInfo sdkVideoInfo) {
        if (!plugin.bitstreamRequested) {
            plugin.bitstreamRequested = true;
            Event event = new Event("kubus://player/notification/on_get_bitstream_list_success");
            // The StreamInfo and SdkVideoInfo passed in are not forwarded; listeners receive only
            // the config.
            HashMap map = new HashMap();
            map.put("config", this.config);
            event.data = map;
            context.getEventBus().post(event);
        }
    }
}
