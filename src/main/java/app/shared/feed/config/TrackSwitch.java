package app.shared.feed.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether the timeline card binds its horizontal list through the shared binder; read once from
 * remote config, on by default.
 */
public class TrackSwitch {
    public static boolean enabled = !"0".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "timelineBinder", "1"));
}
