package app.base.live.cache;

import java.util.concurrent.ConcurrentHashMap;

import app.base.media.stream.LiveInfo2;

/**
 * The live stream info found for live cards (by their id), so a card without a CDN url can take
 * its size from it.
 */
public class LiveInfoCache {
    public final ConcurrentHashMap<String, LiveInfo2> infos = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final LiveInfoCache INSTANCE = new LiveInfoCache();
    }

    public void put(LiveInfo2 info) {
        if (info != null && info.liveId != null) {
            infos.put(info.liveId, info);
        }
    }

    /** The info kept for id, null when none. */
    public LiveInfo2 get(String id) {
        return id == null ? null : infos.get(id);
    }
}
