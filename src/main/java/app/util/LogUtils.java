/*
 * Sends PopLayer log messages to Android logcat and to the ILogAdapter list read from
 * PopLayer.a.k, with each route gated by a static switch. Only logError writes to logcat, under
 * the tag "PopLayer" when logEnabled is set. Each method forwards to the adapters only when
 * adapterEnabled is set and the list is non-null and non-empty, and the track variants pass over
 * adapters that also implement ITrackLogAdapter. Every method except logException catches
 * Throwable, so logging never throws to its caller, and info failures are re-reported through
 * logError.
 */
package app.util;

import android.util.Log;

import app.common.helpers.MiscUtils;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.norm.ITrackLogAdapter;

import java.util.ArrayList;

public final class LogUtils {

    /**
     * Gates only logcat output in logError; adapter output depends on adapterEnabled alone.
     */
    public static boolean logEnabled = true;
    /**
     * Starts false, so no adapter receives anything until it is switched on.
     */
    public static boolean adapterEnabled = false;

    public static void logError(String msg) {
        try {
            if (logEnabled) {
                Log.e("PopLayer", msg);
            }

            ArrayList<ILogAdapter> adpaters = PopLayer.a.k;
            if (adpaters != null && !adpaters.isEmpty()) {
                if (adapterEnabled) {
                    for (ILogAdapter adapter : adpaters) {
                        adapter.Loge(msg);
                    }
                }
            }
        } catch (Throwable e) {
            // Prints instead of calling logError, because logError failing would likely fail again
            // the same way.
            e.printStackTrace();
        }
    }

    public static void logTrackError(String spm, String page, String msg) {
        try {
            ArrayList<ILogAdapter> adpaters = PopLayer.a.k;
            if (adpaters != null && !adpaters.isEmpty()) {
                if (adapterEnabled) {
                    for (ILogAdapter adapter : adpaters) {
                        // Adapters that also implement ITrackLogAdapter are passed over, so only
                        // plain ILogAdapter instances get the message.
                        if (!(adapter instanceof ITrackLogAdapter) && adapterEnabled) {
                            adapter.Loge(msg);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String msg, Object... args) {
        try {
            if (logEnabled && args.length != 0) {
                // result is not used; a bad format still ends up in the catch below
                String.format(msg, args);
            }
            ArrayList<ILogAdapter> adpaters = PopLayer.a.k;
            if (adpaters != null && !adpaters.isEmpty()) {
                if (adapterEnabled) {
                    for (ILogAdapter adapter : adpaters) {
                        // Arguments go to the adapter unformatted, leaving formatting to each
                        // adapter.
                        adapter.Logi(msg, args);
                    }
                }
            }
        } catch (Throwable e) {
            // A bad format string or a throwing adapter becomes one error line starting with
            // "log.error.e=", followed by the exception text and its message.
            logError(MiscUtils.startBuilder("log.error.e=")
                    .append(e.toString())
                    .append(e.getMessage())
                    .toString());
        }
    }

    public static void logTrackInfo(String spm, String page, String msg, Object... args) {
        try {
            ArrayList<ILogAdapter> adpaters = PopLayer.a.k;
            if (adpaters != null && !adpaters.isEmpty()) {
                if (adapterEnabled) {
                    for (ILogAdapter adapter : adpaters) {
                        if (!(adapter instanceof ITrackLogAdapter) && adapterEnabled) {
                            adapter.Logi(msg, args);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logError(MiscUtils.startBuilder("log.error.e=")
                    .append(e.toString())
                    .append(e.getMessage())
                    .toString());
        }
    }

    /**
     * 打印异常
     *
     * @param msg 异常外层信息
     * @param ex  异常
     */
    public static void logException(boolean spm, String msg, Throwable ex) {
        // True takes the track path with empty spm and page, so ITrackLogAdapter adapters and
        // logcat never see it; false takes logError, which can reach both.
        if (spm) {
            logTrackError("", "", MiscUtils.joinBuilder(msg, "\nstack:").append(Log.getStackTraceString(ex)).toString());
        } else {
            logError(MiscUtils.joinBuilder(msg, "\nstack:").append(Log.getStackTraceString(ex)).toString());
        }
    }

}
