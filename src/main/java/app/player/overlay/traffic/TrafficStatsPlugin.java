/*
 * Reports on-demand data usage to StatisticsReporter from player stat callbacks and info events. A
 * fresh TrafficCounter is made on each new request, and both paths do nothing until one exists.
 * Each heartbeat's download size is reported and added to the counter. At the end of a play, the
 * total buffer size scaled by 1000, less what heartbeats already reported, is reported as the
 * remainder. Certain info events carry a key-value string whose adIncome value is reported as
 * well.
 */
package app.player.overlay.traffic;

import app.player2.PlayStateListener;
import app.player2.Player;
import app.player2.PlayerPlugin2;
import app.player2.PlayerPlugin2.EventParams;

import app.traffic.stat.StatisticsReporter;
import lib.shared.service.track.parse.KeyValueParser;

import app.logging.core.Logger2;

import com.youku.data.traffic.StatisticsType;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

public class TrafficStatsPlugin extends PlayerPlugin2 {
    /**
     * Null until the first new-request event; replaced on every request, which resets totalBytes
     * to 0.
     */
    public TrafficCounter trafficCounter;
    public Player player;

    public TrafficStatsPlugin(PlayerContext playerContext) {
        player = playerContext.getPlayer();
        // The plugin attaches to the player's stats listener, which feeds it the stats updates.
        PlayStateListener stats = player.getPlayerStats();
        // If the player exposes no stats listener, onStatUpdate is never fed and only info events
        // are reported.
        if (stats != null) {
            stats.onAttach(this);
        }
        playerContext.getEventBus().register(this);
    }

    @Override
    public void onStatUpdate(String name, EventParams params) {
        TrafficCounter counter = this.trafficCounter;
        if (counter == null) return;

        if ("playHeartbeat".equals(name)) {
            Double downloadSize = params.getDouble("CDNDownloadSize");
            if (downloadSize != null && downloadSize > 0) {
                // The fraction is dropped: 1234.9 becomes 1234, and that truncated value is both
                // reported and added to the total.
                long size = downloadSize.longValue();
                StatisticsReporter.report(StatisticsType.PLAYER_ON_DEMAND, size);
                counter.totalBytes += size;
                Logger2.log("DataTrafficTrack", " stat playHeartbeat total:" + size);
            }
        } else if ("onePlay".equals(name) && "end".equals(params.getString("playType"))) {
            Double downloadSize = params.getDouble("totalDownloadBufferSize");
            if (downloadSize != null && downloadSize > 0) {
                // Example: a buffer total of 5.0 scales to 5000; with 3200 already counted by
                // heartbeats, 1800 is reported. If heartbeats already reach the scaled total,
                // nothing is reported.
                double size = downloadSize * 1000 - counter.totalBytes;
                if (size > 0) {
                    StatisticsReporter.report(StatisticsType.PLAYER_ON_DEMAND, (long) size);
                    Logger2.log("DataTrafficTrack", " stat onePlay total:" + (long) size);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onInfo(Event event) {
        if (trafficCounter == null) {
            return;
        }
        // The payload is read as a map whose "what", "arg1" and "arg2" entries are Integers.
        Map<String, Object> map = (Map<String, Object>) event.data;
        int info = ((Integer) map.get("what")).intValue();
        int arg1 = ((Integer) map.get("arg1")).intValue();
        int arg2 = ((Integer) map.get("arg2")).intValue();

        Object object = map.get("object");
        if (info == 1012 || info == 1014
                || info == 1016) {

            // For these codes the object is read as semicolon-separated key=value pairs, so
            // "adIncome=2048;k=v" yields 2048.
            String valueOf = String.valueOf(object);
            KeyValueParser parser = new KeyValueParser(valueOf, ";", "=");
            String adsValue = parser.values.get("adIncome");
            long adIncome = 0L;
            try {
                // A missing or non-numeric value leaves adIncome at 0, and that 0 is still
                // reported.
                adIncome = Long.parseLong(adsValue);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

            StatisticsReporter.report(StatisticsType.PLAYER_ON_DEMAND, adIncome);
            Logger2.log("DataTrafficTrack", " stat ad total:" + adIncome);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        // Starting a new counter per request keeps the end-of-play subtraction limited to this
        // request's heartbeats.
        trafficCounter = new TrafficCounter();
    }
}
