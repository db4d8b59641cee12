package app.cache.preload;

import android.util.Log;

import app.player.core2.CachePlayer;
import app.player.dispatch.play.PlayParams;

import com.youku.playerservice.axp.cache.CachePreloadParams;

import player.ups.cache.CacheMarker;

/**
 * One preload of the player cache: the cache key, what is preloaded (params and their play
 * params), who hears the result (marker) and the preload player; stopPreload releases that player
 * once.
 */
public class CacheManager {
    public final String key;
    public final CachePreloadParams preloadParams;
    public final PlayParams playParams;
    public final CacheMarker marker;
    /** The player that preloads; set by whoever starts the preload. */
    public CachePlayer player;
    public volatile boolean stopped;

    public CacheManager(String key, CachePreloadParams preloadParams, CacheMarker marker) {
        this.key = key;
        this.preloadParams = preloadParams;
        this.playParams = preloadParams != null && preloadParams.playParams != null ? preloadParams.playParams : new PlayParams();
        this.marker = marker;
    }

    public void log(String tag, String msg) {
        Log.d("CacheManager", "[" + tag + "][" + key + "] " + msg);
    }

    /** Stops the preload (releases its player); later calls do nothing. */
    public static void stopPreload(CacheManager manager) {
        if (manager == null || manager.stopped) {
            return;
        }
        manager.stopped = true;
        CachePlayer player = manager.player;
        if (player != null) {
            player.release();
            manager.player = null;
        }
        manager.log(manager.playParams.logKey, "stopPreload");
    }
}
