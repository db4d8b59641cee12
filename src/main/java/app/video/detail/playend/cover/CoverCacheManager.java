package app.video.detail.playend.cover;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.youku.newdetail.data.cache.DetailImgMemoryCache;

import app.core.debug.api.config.DebugConfig;

/**
 * Looks after the detail covers preloaded into DetailImgMemoryCache: once initialised, the
 * covers are dropped when the system runs low on memory.
 */
public class CoverCacheManager {
    public static final CoverCacheManager instance = new CoverCacheManager();

    private boolean initialized;

    /** Registers for the system's memory warnings once; later calls do nothing. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = DebugConfig.getApplicationContext();
        if (context == null) {
            return;
        }
        initialized = true;
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                    DetailImgMemoryCache.clearCache();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                DetailImgMemoryCache.clearCache();
            }
        });
    }
}
