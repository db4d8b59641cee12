/*
 * Static facade that sends container logs to one shared LogSettings named H5Container, mapping
 * each method to an android.util.Log priority. The WithCause variants pass their throwable, and
 * the others pass null.
 */
package app.h5.container.internal;

import android.util.Log;

import app.logging.LogSettings;

public final class H5Logger {
    /**
     * Created once when the class is first loaded and shared by every logging call.
     */
    public static final LogSettings logger = new LogSettings("H5Container");

    public static void logDebug(String tag, String message) {
        logger.log(Log.DEBUG, tag, message, null);
    }

    public static void logError(String tag, String message) {
        logger.log(Log.ERROR, tag, message, null);
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        logger.log(Log.ERROR, tag, message, throwable);
    }

    public static void logInfo(String tag, String message) {
        logger.log(Log.INFO, tag, message, null);
    }

    public static void logWarn(String tag, String message) {
        logger.log(Log.WARN, tag, message, null);
    }

    public static void logWarnWithCause(String tag, String message, Throwable throwable) {
        logger.log(Log.WARN, tag, message, throwable);
    }
}
