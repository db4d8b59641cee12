/*
 * Static switches for the cellar feature; refreshConfig copies the openCellar string (default "0")
 * from APM config into switchValue, but only once scanner is set.
 */
package app.cache.cellar;

import com.youku.arch.apm.core.APM;

public class CellarConfig {

    public static boolean enabled = false;

    public static String switchValue = "0";

    public static CellarHandle scanner = null;

    public interface CellarHandle {
    }

    public static void refreshConfig() {
        if (scanner == null) {
            return;
        }

        switchValue = APM.instance.getApmConfig().getStringConf("openCellar", "0");

    }
}
