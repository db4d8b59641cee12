// Stand-in for the partner store's redeem SDK (app.partner.market): its logger, which writes
// debug lines only while its settings allow.
package app.partner.market.core.logging;

import android.util.Log;

import app.partner.market.config.settings.LogSettings;

public class GrsLogger {
    public static final LogSettings settings = new LogSettings();

    public static void debug(String tag, String msg) {
        boolean enabled;
        synchronized (settings) {
            enabled = settings.debugEnabled;
        }
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
