/*
 * Collects RTC session timings and sends them as custom stats events tagged with the current room.
 * The static report methods put stage or stay-time values into a caller's params map, log a line,
 * and go through reportWithRoomInfo. That method adds the room id and type and sends the map under
 * page "page_msg_interact" with event id 19999. The shared INSTANCE keeps elapsedRealtime marks
 * and the current config, and buildBaseParams draws identifiers from that config. The leave
 * handlers subtract a previously stored mark from the current time.
 */
package app.rtc.session;

import android.os.SystemClock;

import app.core.stats.StatsReporter;
import app.seltenex.util.SelteNexUtils;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.HashMap;
import java.util.Map;

public class RtcStatsReporter {
    public long joinChannelTime;
    public long leaveChannelTime;
    public long joinInteractTime;
    public long leaveInteractTime;
    public long lastLeaveTime;
    public long lastReportTime;
    /**
     * While this is null, buildBaseParams returns an empty map, so events carry only room info and
     * their own values.
     */
    public RtcAudioConfig config;
    /** Stage marks (elapsedRealtime ms, 0 while unset) of one session: init, join, interact, destroy. */
    public long initTime;
    public long joinChannelStartTime;
    public long channelJoinedTime;
    public long joinInteractStartTime;
    public long interactJoinedTime;
    public long destroyTime;

    /**
     * This is one shared instance whose public fields are set and read directly.
     */
    public static final RtcStatsReporter INSTANCE = new RtcStatsReporter();

    /**
     * Reports one stage of the session (init, joinChannel, joinChannelResult, ...) with the time it
     * took in ms. params is changed in place.
     */
    public static void reportStage(String stage, long costTime, Map<String, String> params) {
        params.put("stage", stage);
        params.put("costTime", String.valueOf(costTime));
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_UT", "reportStage stage:" + stage + ",costTime:" + costTime);
        reportWithRoomInfo("rtcStage", params);
    }

    /**
     * The event name becomes the event argument, while stayTime is added as a string into params.
     */
    public static void reportEvent(String eventName, long stayTime, Map<String, String> params) {
        params.put("stayTime", String.valueOf(stayTime));
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_UT", "reportEvent arg1:" + eventName + ",stayTime:" + stayTime);
        reportWithRoomInfo(eventName, params);
    }

    public static void reportWithRoomInfo(String eventName, Map<String, String> params) {
        // Room values overwrite any roomid or roomtype keys the caller had already put in params.
        params.put("roomid", RoomInfoManager.getInstance().getRoomId());
        params.put("roomtype", String.valueOf(RoomInfoManager.getInstance().getRoomType()));
        StatsReporter.sendCustomEvent("page_msg_interact", 19999, eventName, "", "", params);
    }

    public final Map<String, String> buildBaseParams() {
        // Values copied from config may be null when its fields are unset.
        HashMap params = new HashMap();
        if (this.config != null) {
            params.put("appKey", this.config.appKey);
            params.put("appId", this.config.appId);
            params.put("userId", this.config.userId);
            params.put("channelId", this.config.channelId);
        }

        return params;
    }

    /**
     * The result is the time since leaveChannelTime, or 0 if that mark is unset; for example,
     * leaveChannelTime 5000 and now 8000 give 3000.
     */
    public void onLeaveChannel(int result) {
        long time = SystemClock.elapsedRealtime();
        this.lastLeaveTime = time;
        time = this.leaveChannelTime;
        if (time > 0L) {
            time = this.lastLeaveTime - time;
        } else {
            time = 0L;
        }

        Map params = this.buildBaseParams();
        params.put("result", String.valueOf(result));
        reportEvent("leaveChannel", time, params);
    }

    public void onLeaveInteract(String from) {
        this.leaveInteractTime = SystemClock.elapsedRealtime();
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_UT", "onJoinInteract mLeaveInteractTime:" + this.leaveInteractTime);
        long joinTime = this.joinInteractTime;
        long stayTime = 0L;
        // The stay time is counted only for a real join before the leave; for example, join 10000
        // and leave 25000 give 15000, while an unset or later join gives 0.
        if (joinTime > 0L && joinTime < this.leaveInteractTime) {
            stayTime = this.leaveInteractTime - joinTime;
        }

        Map params = this.buildBaseParams();
        joinTime = this.joinInteractTime;
        long leaveTime = this.leaveInteractTime;
        // stayTime and both raw marks are put in directly and sent through reportWithRoomInfo,
        // skipping reportEvent, so its log line is built here instead.
        params.put("stayTime", String.valueOf(stayTime));
        params.put("joinInteractTime", String.valueOf(joinTime));
        params.put("leaveInteractTime", String.valueOf(leaveTime));
        params.put("from", from);
        StringBuilder builder = new StringBuilder();
        builder.append("reportEvent arg1:");
        builder.append("leaveInteract");
        builder.append(",stayTime:");
        builder.append(stayTime);
        builder.append(",joinInteractTime:");
        builder.append(joinTime);
        builder.append(",leaveInteractTime:");
        builder.append(leaveTime);
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "RTC_UT", builder.toString());
        reportWithRoomInfo("leaveInteract", params);
    }
}
