package core.modules.discover.app.config.prefetch;

import core.modules.configkit.remote.prefetch.PrefetchConfig;

/**
 * The prefetch limits of the discover page.
 */
public class PrefetchConfigHolder {

    public static class Holder {
        public static final PrefetchConfig INSTANCE = new PrefetchConfig();
    }
}
