package app.video.detail.stat.favorite.tracker;

import android.os.Build;

import app.core.platform.api.config.RemoteConfig;

/**
 * Records the detail page's successful favorites for the device maker's content path-way (vivo
 * devices, remote switch "detail_vivo_path_way" / "enable", off by default).
 */
public class FavoriteTracker {
    private static final FavoriteTracker INSTANCE = new FavoriteTracker();

    /** Whether favorites are recorded on this device. */
    public final boolean enabled;
    /** Favorites recorded in this process, and when the last one was (wall-clock ms, 0 for none). */
    public int favoriteCount;
    public long lastFavoriteTime;

    private FavoriteTracker() {
        enabled = "vivo".equalsIgnoreCase(Build.MANUFACTURER)
                && "1".equals(RemoteConfig.getString("detail_vivo_path_way", "enable", "0"));
    }

    public static FavoriteTracker getInstance() {
        return INSTANCE;
    }

    synchronized void record() {
        favoriteCount++;
        lastFavoriteTime = System.currentTimeMillis();
    }
}
