package logging;

import android.os.Build;
import android.util.Log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

import app.widget.config.WidgetConfig;

/** Logging and UT events of the OS-feature modules (boost). */
public class FeatureLogger {
    /** Logs msg under tag: always when important, otherwise only in debug builds. */
    public static void log(boolean important, String tag, String msg) {
        if (important) {
            Log.i(tag, String.valueOf(msg));
        } else if (WidgetConfig.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** The device maker, lower-cased ("unknow" when absent). */
    public static String getRom() {
        String rom = Build.MANUFACTURER;
        return rom == null ? "unknow" : rom.toLowerCase();
    }

    /** Sends a UT custom event on page with the args (and the rom). */
    public static void trackEvent(String page, String event, Map<String, String> args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        builder.setEventPage(page);
        if (args != null) {
            builder.setProperties(args);
        }
        builder.setProperty("rom", getRom());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
