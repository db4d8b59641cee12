package app.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Feature switches of the channel page, read from remote config.
 */
public class SwitchUtil {
    public static boolean isPreAsyncLoadEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "preAsyncLoad", "0"));
    }
}
