/*
 * Measures how long each subtitle size and language pair is in use, and hands a report string to
 * player tracking. updateSubtitle keys time by "size#lang": it adds the time elapsed under the
 * current key to its record, then makes the new key current and restarts its clock.
 * buildTrackReport turns the records into a string, and reportSubtitleInfo attaches a given string
 * to the tracking extras under "wgzminfo". currentKey and the map are shared by these methods, and
 * accumulateCurrent only works once updateSubtitle has set currentKey.
 */
package app.player.subtitle;

import android.text.TextUtils;

import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class SubtitleTracker {
    public PlayerContext playerContext;
    /**
     * durationMs holds the time accumulated so far. startTime is the wall-clock time in
     * milliseconds when the current stretch began.
     */
    public class DurationRecord {
        public long durationMs = 0;
        public long startTime = 0;

        DurationRecord() {
        }
    }
    public ConcurrentHashMap<String, DurationRecord> tracks = new ConcurrentHashMap<>();
    /**
     * An empty value means no key has been tracked yet. updateSubtitle then starts the first key
     * without accumulating anything.
     */
    public String currentKey = "";

    public SubtitleTracker(PlayerContext context){
        this.playerContext=context;
    }

    /**
     * Adds the time since startTime to the current key and resets startTime, so repeated calls
     * never count the same interval twice. For example, with startTime 1000 and the time now 4000,
     * 3000 ms are added and startTime becomes 4000.
     */
    public final void accumulateCurrent() {
        if (!TextUtils.isEmpty(currentKey) && tracks != null && !tracks.isEmpty() && tracks.containsKey(currentKey)) {
            DurationRecord t = tracks.get(currentKey);
            if (t != null) {
                t.durationMs += System.currentTimeMillis() - t.startTime;
                t.startTime = System.currentTimeMillis();
                tracks.put(currentKey, t);
            }
        }
    }

    /**
     * Replaces any existing record for the key with one whose duration is zero. updateSubtitle
     * calls it only for keys not yet in the map.
     */
    public final void startTrack(String key) {
        if (tracks != null && !TextUtils.isEmpty(key)) {
            DurationRecord t = new DurationRecord();
            t.durationMs = 0;
            t.startTime = System.currentTimeMillis();
            tracks.put(key, t);
        }
    }

    // Builds "key#duration" entries joined by ';', skipping zero durations
    public final String buildTrackReport() {
        if (tracks != null && !tracks.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> itr = tracks.keySet().iterator();

            while(itr.hasNext()) {
                String key = itr.next();
                DurationRecord t = tracks.get(key);
                if (t != null) {
                    // Order follows the map's iteration, not the order keys were added. For
                    // example, {"a#en"→1500, "a#fr"→0} gives "a#en#1500". An empty map returns
                    // null, and a map whose durations are all zero returns "".
                    String durationStr = String.valueOf(t.durationMs);
                    if (!TextUtils.equals("0", durationStr)) {
                        builder.append(key + "#" + durationStr + ";");
                    }
                }
            }

            // Removes the trailing ';' that follows the last entry.
            if (builder.length() >= 1) {
                builder.setLength(builder.length() - 1);
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * For example, with key A set at time 0 and key B at 5000, A gets 5000 ms and B starts timing
     * at 5000. Switching to the key already current adds its elapsed time and restarts it, so no
     * time is lost.
     */
    public void updateSubtitle(String subtitleSize, String subtitleLang) {
        try {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ExternalSubtitleTracker", "更新数据,字幕大小: " + subtitleSize + " 语言类型: " + subtitleLang);
            }

            // The key always contains '#', so the emptiness check always passes. Null arguments
            // become the text "null".
            String key = subtitleSize + "#" + subtitleLang;
            if (!TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(currentKey)) {
                    startTrack(key);
                } else {
                    if (tracks != null && !tracks.containsKey(key)) {
                        startTrack(key);
                    }

                    accumulateCurrent();
                    // Restart timing for a key that was already tracked before
                    DurationRecord next = tracks != null ? tracks.get(key) : null;
                    if (next != null) {
                        next.startTime = System.currentTimeMillis();
                    }
                }

                currentKey = key;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends nothing when the message is empty or there is no player context; it only logs.
     */
    public final void reportSubtitleInfo(String message) {
        if (!TextUtils.isEmpty(message) && playerContext != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ExternalSubtitleTracker", MiscUtils.concatStrings("上传字符串: ", message));
            }

            HashMap<String, String> extents = MiscUtils.createSingleMap("wgzminfo", message);

            PlayerTrackerHelper.addTrackExtras(playerContext,extents);
        } else {
            Logger2.logVerbose("ExternalSubtitleTracker", "计算字符串为空/无播放信息");
        }

    }


}
