package app.login.detail;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Switches of the watch-together network layer read from the remote config.
 */
public class AppConfig {

    /** True when the remote config turns on sending the listed gateway calls as POST (off by default). */
    public static boolean isPostEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("yk_letuslook_config", "mtop_post_enable", "0"));
    }
}
