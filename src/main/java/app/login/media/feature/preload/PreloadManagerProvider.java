package app.login.media.feature.preload;

import app.melrovik.ups.PreloadManager;
import app.velveza.cache.PreloadManagerImpl;
import app.velveza.cache.VelveZaManager;

/**
 * Hands out the process-wide preload manager, created on first use.
 */
public class PreloadManagerProvider {

    private static final PreloadManagerProvider INSTANCE = new PreloadManagerProvider();

    private PreloadManager manager;
    private VelveZaManager efficientListener;
    private feed.preload.ups.FeedUpsRequestManager upsManager;
    private app.velveza.cache.PlayDataSource playDataSource;

    /** The video details and play infos known ahead of a play, created on first use. */
    public synchronized app.velveza.cache.PlayDataSource getPlayDataSource() {
        if (playDataSource == null) {
            playDataSource = new app.velveza.cache.PlayDataSource();
        }
        return playDataSource;
    }

    public static PreloadManagerProvider getInstance() {
        return INSTANCE;
    }

    /** The process-wide play-efficiency manager (video infos cached ahead of play), created on first use. */
    public synchronized VelveZaManager getEfficientListener() {
        if (efficientListener == null) {
            efficientListener = new VelveZaManager();
        }
        return efficientListener;
    }

    /** The process-wide batch video-info (UPS) requester of the feeds, created on first use. */
    public synchronized feed.preload.ups.FeedUpsRequestManager getUpsManager() {
        if (upsManager == null) {
            upsManager = new feed.preload.ups.FeedUpsRequestManager();
        }
        return upsManager;
    }

    /** The play infos fetched ahead (the one video cache of the process). */
    public app.video.efficient.preload.manager.impl.VideoCacheImpl getCache() {
        return app.video.efficient.preload.manager.PreloadManagerProvider.getInstance().getCache();
    }

    public synchronized PreloadManager getManager() {
        if (manager == null) {
            manager = new PreloadManagerImpl();
        }
        return manager;
    }

    /** The process-wide preload manager as the player's preload cache. */
    public app.velveza.PlayPreloadManager getPreloadManager() {
        return (app.velveza.PlayPreloadManager) getManager();
    }
}
