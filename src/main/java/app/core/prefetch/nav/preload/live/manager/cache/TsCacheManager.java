package app.core.prefetch.nav.preload.live.manager.cache;

import app.core.prefetch.nav.preload.live.manager.slice.SliceList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preloaded TS slice lists of live rooms, kept per page and live id, so the player can start
 * from slices already fetched.
 */
public class TsCacheManager {
    private static final TsCacheManager INSTANCE = new TsCacheManager();

    public final Map<String, SliceList> slices = new ConcurrentHashMap<>();

    public static TsCacheManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the slice list of the room for the page, replacing an earlier one. */
    public void save(String liveId, SliceList sliceList, String pageName) {
        if (liveId == null || sliceList == null) {
            return;
        }
        slices.put(pageName + "|" + liveId, sliceList);
    }
}
