package app.nav;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switch for playing the first short video while the page is still being opened.
 */
public class NavPreloadConfig {

    private static final NavPreloadConfig INSTANCE = new NavPreloadConfig();

    public static NavPreloadConfig getInstance() {
        return INSTANCE;
    }

    /** On unless the "smallvideo_config" switch "enableNavPreload" is "0". */
    public boolean isPreloadEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "enableNavPreload", "1"));
    }
}
