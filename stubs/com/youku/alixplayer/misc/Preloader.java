// Stand-in for the native player SDK's preloader (com.youku.alixplayer.misc): it keeps the state of
// each preload by id, as the app's preload cache (player.ups.cache.CacheManager) reports it.
package com.youku.alixplayer.misc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Preloader {

    /** The declaration order is read by callers (ordinal), so new states go at the end. */
    public enum PreloadStatus {
        FAILED,
        STARTED,
        COMPLETED,
        WAITING
    }

    private static final Map<String, PreloadStatus> STATES = new ConcurrentHashMap<>();

    /** Records the state of the preload id; a null status forgets it. */
    public static void setPreloadStatus(String preloadId, PreloadStatus status) {
        if (preloadId == null) {
            return;
        }
        if (status == null) {
            STATES.remove(preloadId);
        } else {
            STATES.put(preloadId, status);
        }
    }

    /** The state of the preload id; null when no preload of that id is known. */
    public static PreloadStatus checkPreloadStatus(String preloadId) {
        return preloadId != null ? STATES.get(preloadId) : null;
    }
}
