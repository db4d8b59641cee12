package app.core.arch.solid.log;

import android.util.Log;

/**
 * The loader's log writer; debug also turns on the verbose log.
 */
public class SolidLogger {
    public final boolean debug;

    public SolidLogger(boolean debug) {
        this.debug = debug;
        SolidLog.settings.verbose = debug;
    }

    public void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
