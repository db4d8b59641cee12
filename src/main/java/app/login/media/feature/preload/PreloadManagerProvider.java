package app.login.media.feature.preload;

import app.melrovik.ups.PreloadManager;
import app.velveza.cache.PreloadManagerImpl;

/**
 * Hands out the process-wide preload manager, created on first use.
 */
public class PreloadManagerProvider {

    private static final PreloadManagerProvider INSTANCE = new PreloadManagerProvider();

    private PreloadManager manager;

    public static PreloadManagerProvider getInstance() {
        return INSTANCE;
    }

    public synchronized PreloadManager getManager() {
        if (manager == null) {
            manager = new PreloadManagerImpl();
        }
        return manager;
    }
}
