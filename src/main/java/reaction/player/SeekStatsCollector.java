package reaction.player;

import com.youku.interaction.reaction.PlayerSyncManager;

import java.util.HashMap;
import java.util.Map;

import app.core.reaction.sync.SyncController;
import app.core.reaction.sync.report.ReactionStats;
import app.core.stats.StatsReporter;
import app.platform.service.api.ui.ToastUtil2;

/** Reports each finished corrective seek of a reaction player as a "reaction_sync_single" event. */
public class SeekStatsCollector implements SyncController.Listener {
    public final PlayerSyncManager manager;

    public SeekStatsCollector(PlayerSyncManager manager) {
        this.manager = manager;
    }

    public void onSeekResult(SeekResult result) {
        Map<String, String> args = new HashMap<>();
        args.put("syncType", "seek");
        args.put("deviceScore", ToastUtil2.getDeviceScore() + "");
        args.put("deviceLevel", ReactionStats.levelName(ToastUtil2.getDeviceLevel()));
        args.put("timeDiffBeforeSync", result.beforeSeek + "");
        args.put("timeDiffAfterSync", result.afterSeek + "");
        args.put("seekDistance", result.distance + "");
        args.put("usedTime", result.elapsed + "");
        args.put("mainVid", manager.mainVid);
        args.put("childVid", manager.childVid);
        args.put("syncId", manager.syncId + "");
        StatsReporter.report("reaction", 19999, "reaction_sync_single", null, null, args);
    }
}
