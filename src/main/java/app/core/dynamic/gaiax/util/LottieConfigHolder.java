package app.core.dynamic.gaiax.util;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The dynamic-template switches of remote config ("youku_alvenia_config"): asynchronous data
 * refresh, clicks during animations, the person float.
 */
public class LottieConfigHolder extends ConfigStore {

    public LottieConfigHolder() {
        super("youku_alvenia_config", "enableAsyncToRefreshData", "enableSkipDisableDoClickAction",
                "enable_person_float", "shareAnimLottieUrlJsonStr");
    }

    /** Reads the switches the first time only. */
    public void init() {
        ensureLoaded();
    }

    public static class Holder {
        public static final LottieConfigHolder INSTANCE = new LottieConfigHolder();
        public static final LottieConfigHolder instance = INSTANCE;
    }
}
