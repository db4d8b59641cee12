package app.core.shared.media.local.log;

import android.os.SystemClock;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.taobao.tao.log.TLog;

/**
 * The local player's log: debug builds write to logcat, other builds to TLog, under the
 * yk_local_player tag. init() marks the start of a local-player session.
 */
public class LocalPlayerLog {
    public static final String TAG = "yk_local_player";
    /** When the current local-player session started (elapsed realtime), 0 before init. */
    public static volatile long sessionStart;

    public static void init() {
        sessionStart = SystemClock.elapsedRealtime();
        logLocalPlayerError("--[session]--", "local player session start");
    }

    public static void logLocalPlayerError(String component, String msg) {
        if (DebugConfig.isDebug()) {
            Log.e(TAG, component + "  " + msg);
        } else {
            TLog.loge(TAG, component, msg);
        }
    }
}
