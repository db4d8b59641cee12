package app.video.feed.preload.cache.ups;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import playback.model.PlayHistoryData;

/**
 * The video-info answers kept in memory for feed videos, by vid (format: the answer JSON,
 * durationMs: when it expires), and how far each got (2: answer stored).
 */
public class UpsInfoCacheRef {
    public final Map<String, PlayHistoryData> playInfos = new ConcurrentHashMap<>();
    public final Map<String, Integer> states = new ConcurrentHashMap<>();

    /** The kept answer of vid, or null. */
    public PlayHistoryData getPlayInfo(String vid) {
        return vid == null ? null : playInfos.get(vid);
    }

    public void setState(String vid, int state) {
        if (vid != null) {
            states.put(vid, state);
        }
    }
}
