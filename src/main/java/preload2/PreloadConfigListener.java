package preload2;

/**
 * Listens to the "feed_preload_config" remote namespace: on an update the preloader reloads its
 * delay policy and caches.
 */
public class PreloadConfigListener {
    private final FeedPreloader preloader;

    public PreloadConfigListener(FeedPreloader preloader) {
        this.preloader = preloader;
    }

    public void onConfigUpdate(String namespace, boolean fromCache) {
        preloader.initFlags();
    }
}
