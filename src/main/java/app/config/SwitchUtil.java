package app.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Feature switches of the channel page, read from remote config.
 */
public class SwitchUtil {
    public static boolean isPreAsyncLoadEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "preAsyncLoad", "0"));
    }

    /** The movie calendar of the channel header does not open by itself; off by default. */
    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "calendarAutoShowOff", "0"));
    }

    /** The general switch of the channel cards' plain (unstyled) rendering; off by default. */
    public static boolean isSwitchOn() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "switchOn", "0"));
    }
}
