/*
 * Measures how long each filter setting stays selected and turns the totals into a report string.
 * Entries are keyed by "id#progress" and hold a start time plus whole seconds accumulated. A
 * caller starts timing for a new key, folds elapsed time into the entry named by lastFilterKey,
 * then builds text with getTrackingInfo and hands it to reportFilterInfo, which posts it as
 * "filterinfo" track info.
 */
package app.player.assist.setting.filter;

import android.text.TextUtils;

import app.log3.Logger2;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;

public class FilterTracker {

    /**
     * Keyed by "id#progress"; each entry holds when timing last started and the whole seconds
     * gathered for that key.
     */
    public HashMap<String, TrackEntry> filterTimes = new HashMap<>();
    public boolean enabled = true;
    /**
     * Names the entry that accumulateDuration updates; empty until the first tracked selection.
     */
    public String lastFilterKey = "";
    public PlayerContext playerContext;

    public FilterTracker(PlayerContext context) {
        playerContext = context;
    }

    public class TrackEntry {
        public long startTime = 0;
        public int duration = 0;
    }

    /**
     * 计算使用时长，并合并相同滤镜时间
     */
    public final void accumulateDuration() {
        TrackEntry entry = filterTimes.get(lastFilterKey);
        if (entry != null) {
            // Integer division keeps whole seconds, e.g. 2500 ms adds 2; the start is then reset
            // so the next call counts only new time.
            entry.duration += (int) ((System.currentTimeMillis() - entry.startTime) / 1000);
            entry.startTime = System.currentTimeMillis();
            filterTimes.put(lastFilterKey, entry);
        }
    }

    /**
     * 开始计时
     *
     * @param key 滤镜K为"id#progress"
     */
    public final void startTiming(String key) {
        if (filterTimes != null && !TextUtils.isEmpty(key)) {
            TrackEntry entry = new TrackEntry();
            entry.startTime = System.currentTimeMillis();
            entry.duration = 0;
            // put replaces any entry under the same key, so its duration restarts at 0.
            filterTimes.put(key, entry);
        }
    }

    public String getTrackingInfo() {
        if (!enabled) {
            return null;
        }
        StringBuilder tracking = new StringBuilder();
        if (filterTimes != null && !filterTimes.isEmpty()) {
            for (String key : filterTimes.keySet()) {
                TrackEntry entry = filterTimes.get(key);
                if (entry != null) {
                    String sDuration = String.valueOf(entry.duration);
                    // Keys with 0 seconds are left out; each kept entry becomes
                    // id#progress#seconds plus a semicolon.
                    if (!"0".equals(sDuration)) {
                        tracking.append(key + "#" + sDuration).append(";");
                    }
                }
            }
        }
        if (tracking.length() >= 1) {
            // Drops the trailing semicolon, e.g. "a#80#12;b#100#5"; with no entries the result is
            // the empty string, while a disabled tracker returns null.
            tracking.setLength(tracking.length() - 1);
        }
        return tracking.toString();
    }

    /**
     * 滤镜埋点上报
     *
     * @param info 滤镜信息
     */
    public void reportFilterInfo(String info) {
        if (!enabled || TextUtils.isEmpty(info)) {
            Logger2.logVerbose("VideoFilterTracker", "不支持滤镜埋点/计算数据为空");
            return;
        }
        Logger2.logVerbose("VideoFilterTracker", "filter info: " + info);
        HashMap<String, String> map = new HashMap<>();
        map.put("filterinfo", info);
        PlayerTrackerHelper.addTrackInfo(playerContext, map);
    }
}
