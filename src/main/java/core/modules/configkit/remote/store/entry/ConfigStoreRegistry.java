package core.modules.configkit.remote.store.entry;

/**
 * The configuration store of the discover page.
 */
public class ConfigStoreRegistry {

    public static class Holder {
        public static final ConfigStore INSTANCE = new ConfigStore("discover_config",
                "enable_show_top_bar_skiin", "enable_show_child_guide", "alarmBlacklist", "kandianUseCache",
                "child_guide_vid", "newdiscover_recycler_preload_threshhold");
    }

    public static final ConfigStore instance = Holder.INSTANCE;
}
