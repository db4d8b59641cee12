package app.video.feed.preload.init;

import app.login.media.feature.preload.PreloadManagerProvider;

/** Sets up the process-wide preload manager once, before the feed preloader first uses it. */
public class PreloadInitializer {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        PreloadManagerProvider.getInstance().getManager();
    }
}
