package app.platform.feed.smallvideo.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Small-video switches read once from the remote configuration ("smallvideo_config").
 */
public class SmallVideoGlobalConfig {

    public static final SmallVideoGlobalConfig instance = new SmallVideoGlobalConfig();

    /** Whether the bottom comment entry follows the player's comment state ("1" turns it on). */
    public final boolean commentEntryEnabled =
            "1".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "commentEntryEnabled", "0"));
}
