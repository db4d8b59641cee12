/*
 * Ad logging flag, fixed once at class load: on for debuggable builds or when property
 * debug.honor.ad.log equals "1".
 */
package ads.config;

import app.feed.player.util.FeedPlayerUtils;

import app.core.debug.api.config.DebugConfig;

public class AdLogConfig {
    // 开启广告日志
    public static final boolean debugLogEnabled = DebugConfig.isDebuggable() || "1".equals(FeedPlayerUtils.getSystemProperty("debug.honor.ad.log", null));
}
