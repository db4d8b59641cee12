package ad.weex.xad;

import android.util.Log;

/**
 * Switches of the ad code. Debug logging is on when the "AdConfig" log tag is enabled
 * (adb shell setprop log.tag.AdConfig DEBUG).
 */
public class AdConfig {
    public static boolean enabled = Log.isLoggable("AdConfig", Log.DEBUG);
}
