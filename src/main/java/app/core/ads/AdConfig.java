package app.core.ads;

import android.util.Log;

/**
 * Switches of the ad code. Debug logging is on when the "AdConfig" log tag is enabled
 * (adb shell setprop log.tag.AdConfig DEBUG).
 */
public class AdConfig {
    public static boolean debug = Log.isLoggable("AdConfig", Log.DEBUG);
    /** The same switch under the other names the ad code reads it by. */
    public static boolean DEBUG = debug;
    public static boolean enabled = debug;
    public static boolean enableLog = debug;
    public static boolean debugEnabled = debug;
    /** Ad requests go over https, as the SDK is set up at start. */
    public static boolean httpsEnabled = true;
}
