package app.core.style.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Global look switches of the feed cards, read from remote config.
 */
public class StyleConfig {

    /** Cards leave out their bottom split line (the borderless card look); off by default. */
    public static boolean isSplitLineHidden() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "hideSplitLine", "0"));
    }
}
