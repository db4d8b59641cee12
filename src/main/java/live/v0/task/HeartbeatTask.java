/*
 * Runs the periodic play heartbeat for a LivePlayer on the player's handler. Each run removes any
 * pending poll runnable, counts one tick and sends a report of play-control, user and player-state
 * parameters on selected ticks. It then reposts the poll runnable after pollInterval milliseconds.
 * The loop stops once the player's handler is null, as happens after a fetch error.
 */
package live.v0.task;

import android.os.Handler;
import android.util.Base64;

import app.log3.Logger2;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;
import com.ut.device.UTDevice;

import java.util.HashMap;

import app.common.helpers.MiscUtils;

import app.config.ConfigCenter;

import app.core.debug.api.config.DebugConfig;

import app.live.channel.card.video.v0.player.fetch.LiveConstants;

public class HeartbeatTask implements Runnable {

    public final LivePlayer livePlayer;

    public HeartbeatTask(LivePlayer livePlayer) {
        this.livePlayer = livePlayer;
    }

    @Override
    public void run() {
        LivePlayer target = livePlayer;
        Runnable runnable = target.pollRunnable;
        Handler handler = target.handler;
        if (handler != null) {
            // Removing first means this run does not leave an earlier queued copy alongside the
            // one it posts at the end.
            handler.removeCallbacks(runnable);
        }
        LivePlayer player = livePlayer;
        // Counts runs, not seconds, so the report schedule below is in ticks.
        player.pollElapsed++;
        long elapsed = player.pollElapsed;
        // report at the 5th and 10th tick, then every 20 ticks
        if (elapsed == 5 || elapsed == 10 || (elapsed >= 20 && elapsed % 20 == 0)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("liveid", player.liveId);
            StringBuilder intervalBuilder = new StringBuilder();
            // Multiples of 20 report an interval of 20, while ticks 5 and 10 report the tick
            // itself: tick 10 gives "10" and tick 40 gives "20".
            long heartInterval = elapsed % 20 == 0 ? 20 : elapsed;
            params.put("heartInterval", intervalBuilder.append(heartInterval).append("").toString());
            params.put("live_type", "1");
            LivePlayControl control = player.playControl;
            // Play-control fields are sent only when a play control is present;
            // FetchErrorCallback.onPlayData stores it.
            if (control != null) {
                params.put("screen_id", player.playControl.screenId);
                params.put("psid", player.playControl.psid);
                params.put("intrIP", player.playControl.clientIp);
                params.put("drmType", player.playControl.drm ? "drm" : "-1");
                params.put("view", player.playControl.sceneId);
            }
            params.put("play_type", player.getPlayTypeName(player.liveState));
            params.put("video_format", LiveConstants.PLAY_SOURCE + "");
            params.put("source", "YOUKU");
            params.put("liveRoomType", "native");
            // Both the VIP flag and the free-view flag come from isVipUser.
            String result = player.isVipUser() ? "y" : "n";
            params.put("isvip_rt", result);
            String freeView = player.isVipUser() ? "1" : "0";
            params.put("isFreeView", freeView);
            params.put("screenType", "0");
            params.put("data_source", "cdn");
            long logNum = 2;
            // Report sequence number: tick 5 gives 1, tick 10 gives 2, tick 20 gives 2 + 1 = 3 and
            // tick 40 gives 2 + 2 = 4, so it rises by one every 20 ticks.
            if (elapsed == 5) {
                logNum = 1;
            } else if (elapsed != 10) {
                logNum = elapsed % 20 == 0 ? 2 + (elapsed / 20) : 0;
            }
            params.put("lognum", logNum + "");
            params.put("ccode", LiveConstants.CCODE);
            String utdid = UTDevice.getUtdid(player.getContext());
            // Flag 0 is Base64.DEFAULT, which wraps lines and ends the text with a newline.
            params.put("utid", Base64.encodeToString(utdid.getBytes(), 0));
            String realtimeSubtitle = "0";
            if (player.subtitleEnabled) {
                realtimeSubtitle = "1";
            }
            params.put("realtimeSubtitle", realtimeSubtitle);
            String decodingType = player.playerView.getDecodingType();
            params.put("decodingType", decodingType);
            String videoCode = "0";
            if (player.videoCodeEnabled) {
                videoCode = "1";
            }
            params.put("videoCode", videoCode);
            params.put("liveroomLocation", player.pageName);
            String enableAlixSourcer;
            ConfigCenter configCenter = ConfigCenter.getInstance();
            String group = "network_retry_config_live";
            String key = "live_enable_alix_sourcer";
            String defaultStr = "0";
            enableAlixSourcer = configCenter.getString(group, key, defaultStr);
            // Any config value other than "0" or "1" is left out of the report.
            if (enableAlixSourcer.equals("0") || enableAlixSourcer.equals("1")) {
                Logger2.logVerbose("Live_Channel", MiscUtils.concat("开始播放liveEnableAlixSourcer: ", enableAlixSourcer));
                params.put("liveEnableAlixSourcer", enableAlixSourcer);
            }
            HashMap<String, String> extra = player.extraParams;
            // Added last, so extra parameters override any built-in key of the same name.
            if (extra != null && extra.size() > 0) {
                params.putAll(player.extraParams);
            }
            player.reportHeartbeat(params);
            if (DebugConfig.isDebugEnabled()) {
                StringBuilder builder = new StringBuilder();
                String full = builder.append("analyticsPlayHeart args = ").append(params.toString()).toString();
                Logger2.logVerbose("Live_Channel", full);
            }
        }
        LivePlayer scheduled = livePlayer;
        int pollInterval = scheduled.pollInterval;
        Runnable nextRunnable = scheduled.pollRunnable;
        Handler nextHandler = scheduled.handler;
        // Rescheduling is skipped once the handler has been cleared, which ends the heartbeat
        // loop.
        if (nextHandler != null) {
            nextHandler.postDelayed(nextRunnable, pollInterval);
        }
    }
}
