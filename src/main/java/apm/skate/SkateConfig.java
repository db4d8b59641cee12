/*
 * Static switches for the frame monitor: a debug-log flag and two string settings that loadConfig
 * refreshes from APM's config, with "1" and "0" as defaults.
 */
package apm.skate;

import com.youku.arch.apm.core.APM;

public class SkateConfig {
    public static SkateConfigListener configHost;

    public static boolean debugLogEnabled;

    public static String closeSkateConfig = "1";
    public static String skateHitConfig = "0";

    public static void loadConfig() {
        APM instance = APM.instance;
        closeSkateConfig = instance.getApmConfig().getStringConf("closeSkate", "1");
        skateHitConfig = instance.getApmConfig().getStringConf("skateHit", "0");
    }

    public interface SkateConfigListener {
    }
}
