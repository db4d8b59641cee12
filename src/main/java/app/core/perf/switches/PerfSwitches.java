package app.core.perf.switches;

import app.feed.util2.ConfigHolder;

/**
 * Performance switches of the small-video feed, read from its remote config
 * ({@link ConfigHolder}, namespace "smallvideo_config").
 */
public class PerfSwitches {

    /**
     * Whether a card binds its video image at once on the bind call. Off when the remote config
     * asks for asynchronous image loading ("asyncLoadImg" = "1"): the bind then runs as a frame task.
     */
    public static boolean isSyncBindEnabled() {
        ConfigHolder config = ConfigHolder.instance;
        config.ensureLoaded();
        return !"1".equals(config.values.get("asyncLoadImg"));
    }
}
