/*
 * While the current user owns the room, periodically reports the owner's playback position, state
 * and duration to the server so that sync can be monitored. startReporting schedules reportTask on
 * the handler. Each run sends one request and reposts itself. A run stops the chain when the
 * activity is finishing, or when ownership, the player or the sync-monitor switch is missing. The
 * interval is read once from remote config at class load.
 */
package app.room.sync;

import android.app.Activity;
import android.os.Handler;

import app.common.helpers.MiscUtils;
import app.util2.StringUtils;
import app.core.platform.api.config.RemoteConfig;
import app.seltenex.util.SelteNexUtils;
import app.util3.NetworkUtils;
import app.player2.Player;
import app.player.helpers.PlayerUtils3;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.room.service.RoomConfigs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.HashMap;

public class PlaybackSyncReporter {
    /**
     * Created in the constructor without a looper argument, so it uses the constructing thread's
     * looper, and that thread must have one.
     */
    public Handler handler;
    public static final int syncIntervalMillis;
    public Activity activity;
    public Player player;
    public PlayerContext playerContext;
    public PlayStatusSyncManager statsCollector;
    static {
        // 10 minutes in milliseconds. This value is kept if reading or parsing the config
        // fails. It is computed once at class load, so later config changes do not apply.
        int time = 10 * 60 * 1000;
        try {
            // The raw config string is cached in RoomConfigs, so it is fetched only once per
            // process.
            if (RoomConfigs.syncMonitorConfig == null) {
                RoomConfigs.syncMonitorConfig = RemoteConfig.getString("let_us_sync_monitor", "sync_time", "600000");
            }
            time = StringUtils.parseInt(RoomConfigs.syncMonitorConfig, time);
        } catch (Exception e) {
            e.printStackTrace();
            // 默认10min
        }
        syncIntervalMillis = time;
    }

    public PlaybackSyncReporter(Activity activity, PlayStatusSyncManager collector) {
        this.activity = activity;
        handler = new Handler();
        statsCollector = collector;
    }

    /**
     * Does nothing unless a player context is given and sync monitoring is on. Only the room owner
     * starts the timer; the first report comes one full interval later, not at once.
     */
    public void startReporting(PlayerContext playerContext) {
        if (playerContext == null || !RoomConfigs.isSyncMonitorEnabled()) {
            return;
        }
        this.playerContext = playerContext;
        player = playerContext.getPlayer();
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            // Removing any pending run first keeps repeated calls from starting parallel report
            // chains.
            handler.removeCallbacks(reportTask);
            handler.postDelayed(reportTask, syncIntervalMillis);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "开始上报同步埋点任务");
        }
    }

    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            // A finishing activity ends the chain.
            if (activity != null && activity.isFinishing()) {
                handler.removeCallbacks(this);
                return;
            }
            // If any condition fails, the task is not reposted, so reporting stops until
            // startReporting is called again.
            if (player != null && RoomInfoManager.getInstance().isRoomOwner() && RoomConfigs.isSyncMonitorEnabled()) {
                int playTimeMillis = player.getCurrentPosition();
                OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
                // When video info is available, its q value replaces the player's current
                // position.
                playTimeMillis = opVideoInfo != null ? opVideoInfo.q : playTimeMillis;
                // Integer division truncates, for example 125400 becomes 125.
                int curPlayProcess = statsCollector.getRealPosition(playTimeMillis) / 1000;
                int playerState = player.getCurrentState();
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "上报同步埋点,当前房主播放时间position：" + curPlayProcess + ",当前房主播放状态playerState:" + playerState);
                JSONObject ext = new JSONObject();
                ext.put("duration", player.getDuration());
                String roomId = RoomInfoManager.getInstance().getRoomId();
                String extJson = JSON.toJSONString(ext);
                SyncReportCallback callback = new SyncReportCallback(PlaybackSyncReporter.this);
                // Without network the request is skipped, but the task is still rescheduled below.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.playstatus.info.get", "1.0");
                    HashMap map = MiscUtils.singletonHashMap("roomId", roomId);
                    map.put("curPlayProcess", curPlayProcess);
                    map.put("playStatus", playerState);
                    map.put("ext", extJson);
                    request.doMtopRequest(map, callback);
                }
                handler.postDelayed(this, syncIntervalMillis);
            }
        }
    };
}
