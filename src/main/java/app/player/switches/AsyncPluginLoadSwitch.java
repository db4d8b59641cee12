package app.player.switches;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether the feed player loads its plugins asynchronously: remote switch "feed_player_config" /
 * "asyncLoadPlayerPlugin", off by default.
 */
public class AsyncPluginLoadSwitch {

    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("feed_player_config", "asyncLoadPlayerPlugin", "0"));
    }
}
