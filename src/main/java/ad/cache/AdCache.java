/*
 * Lazily creates one shared ad cache under a class lock; it starts disabled and holds the
 * directory the cache tasks use.
 */
package ad.cache;

import java.io.File;

public class AdCache {
    public static synchronized AdCache getInstance() {
        if(AdCache.instance == null) {
            AdCache.instance = new AdCache();
        }
        return AdCache.instance;
    }

    public static AdCache instance;
    public boolean enabled;
    public File cacheDir;
    public AdCache() {
        super();
        this.enabled = false;
    }
}
