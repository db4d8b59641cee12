/*
 * Routes tagged log messages by level to the Android log or to TLog, depending on whether a sink
 * has been set. Every method checks the static sink first; when it is set, it must be a
 * GaLogListener. The enabled flag is read by callers before they build costly messages, not by
 * these methods.
 */
package game.adapter;

import android.util.Log;

import app.analytics.GaLogListener;

import com.taobao.tao.log.TLog;

import java.util.Locale;

public class GameLog {
    /**
     * Any value other than a GaLogListener makes every method that casts it throw
     * ClassCastException.
     */
    public static LogHandler sink;
    /**
     * Starts true; callers check it to skip building trace strings.
     */
    public static boolean enabled = true;

    /**
     * Writes to neither log, whether or not the sink is set.
     */
    public static void trace(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
        }
    }

    /**
     * Writes only when a sink is set, through TLog under the fixed "GameFWK" tag with the caller's
     * tag passed along.
     */
    public static void debug(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            TLog.logd("GameFWK", tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            Log.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            Log.e(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Locale.US keeps decimal separators fixed whatever the device locale, e.g. 1.5 never renders
     * as 1,5; the tag is always "GE>>>".
     */
    public static void errorFormat(Throwable throwable, String format, Object... args) {
        if (sink != null) {
            String str = String.format(Locale.US, format, args);
            GaLogListener listener = (GaLogListener) sink;
            Log.e("GE>>>", str, throwable);
        } else {
            Log.e("GE>>>", String.format(Locale.US, format, args), throwable);
        }
    }

    /**
     * Goes to TLog's error level when a sink is set and falls back to Log.e otherwise, so warnings
     * show as errors in both paths.
     */
    public static void warn(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            TLog.loge("GameFWK", tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * With a sink, emits two entries: a summary line with the throwable's text under "GameFWK",
     * then the message with the throwable under the caller's tag.
     */
    public static void errorWithCause(String tag, String message, Throwable throwable) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            TLog.loge("GameFWK", tag, "Caught exception:" + throwable);
            TLog.loge(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public static void verbose(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
        }

    }

    /**
     * Like debug, only writes when a sink is set.
     */
    public static void info(String tag, String message) {
        if (sink != null) {
            GaLogListener listener = (GaLogListener) sink;
            TLog.logi("GameFWK", tag, message);
        }

    }
    public interface LogHandler {}
}
