package app.core.ups.log;

import android.util.Log;

/**
 * Debug log of the UPS layer; off unless enabled.
 */
public class LogUtils {

    public static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
        Log.d("UpsLog", "enabled=" + on);
    }
}
