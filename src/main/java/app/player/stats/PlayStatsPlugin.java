/*
 * Feeds playback statistics and player info notifications into QosScheduler. The constructor
 * registers for bus events, hands the plugin to the player's stats object, and calls
 * QosScheduler.setup while holding the QosScheduler class lock. onPlayStat stops scheduling for a
 * video view id when a onePlay "end" stat arrives for mediaType "0". onPlayerInfo reacts to one
 * info code by reporting a network-cache jank and queuing a network monitor operation.
 */
package app.player.stats;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.sdk.ad.internal.helper.AdStatsReporter;
import app.player2.Player;
import app.player2.PlayerPlugin2;
import app.qos.monitor.QosScheduler;

import com.alient.coremedia.tbm.sp.Operator;
import com.alient.coremedia.tbm.utils.StatsUtil;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

public class PlayStatsPlugin extends PlayerPlugin2 {

    public Player player;

    public PlayStatsPlugin(PlayerContext context) {
        this.player = context.getPlayer();

        context.getEventBus().register(this);
        this.player.getPlayerStats().onAttach(this);

        HandlerThread handlerThread = QosScheduler.handlerThread;
        // Holding the class monitor serializes setup with any other code that synchronizes on
        // QosScheduler.
        synchronized (QosScheduler.class) {
            QosScheduler.setup(null);
        }
    }

    @Override
    public void onPlayStat(String name, EventParams params) {
        String vvId = params.getString("vvId");
        if ("onePlay".equals(name) &&
            "0".equals(params.getString("mediaType"))) {
            if ("begin".equals(params.getString("playType"))) {
                Double beginStage = params.getDouble("beginStage");
                if (null != beginStage && beginStage.doubleValue() == 2.0) {
                    HandlerThread handlerThread = QosScheduler.handlerThread;
                }
            } else if ("end".equals(params.getString("playType"))) {
                // The vvId read at the top of the method is the key, and it is passed on as is
                // even when the stat carries none.
                QosScheduler.stop(vvId);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        // Both "what" and "arg1" must be present as Integers, because the casts unbox them before
        // comparing.
        if (1003 == (int) data.get("what")
            && 0 == (int) data.get("arg1")) {
            HandlerThread handlerThread = QosScheduler.handlerThread;
            AdStatsReporter.reportQos(StatsUtil.QosAction.JANK_NETCACHE);
            Handler handler = QosScheduler.handler;
            Operator.Operation operation = Operator.Operation.NETWORK_MONITOR;
            // schedule a network check only if none is pending
            if (!handler.hasMessages(operation.ordinal())) {
                QosScheduler.schedule(operation, Operator.Level.MAXIMUM, 0L);
            }
            ((QosScheduler.QosHandler) QosScheduler.handler).timestamp = 0L;
        }
    }
}
