package app.player.preload;

import java.util.HashMap;
import java.util.Map;

/**
 * The preload ids of the videos whose streams are being cached ahead of play, by video id; the
 * state of each id is kept by the player's Preloader. Guarded by the cache's own lock.
 */
public class PreloadCache {
    private static final PreloadCache INSTANCE = new PreloadCache();

    /** Video id to preload id. Read and written only while synchronized on the cache. */
    public final Map<String, String> preloadIds = new HashMap<>();

    public static PreloadCache getInstance() {
        return INSTANCE;
    }
}
