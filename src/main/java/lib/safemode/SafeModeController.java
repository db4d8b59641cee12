package lib.safemode;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.core.analytics.UtReporter;
import app.safemode.SafemodeLevelHandler;
import lib.safemode.callback.SafeModeCallback;

/**
 * Watches launches for crashes. A crash while a launch is being watched counts against the
 * following launch; two crashed launches in a row run recovery level 1 at the next start, three
 * or more run level 2. A launch that lives past the check delay counts as stable and clears the
 * count.
 */
public class SafeModeController {
    private static final String KEY_CRASH_COUNT = "crash_count";

    public static class SafeModeControllerHolder {
        public static final SafeModeController instance = new SafeModeController();
    }

    public SafeModeOptions options;
    public SharedPreferences preferences;
    public SafeModeCallback callback;
    public SafemodeLevelHandler visitor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile long startTime;
    private volatile boolean watching;

    public void startWatching() {
        int crashCount = preferences.getInt(KEY_CRASH_COUNT, 0);
        watching = true;
        if (options.cleanEnabled && visitor != null && crashCount >= 2) {
            int level = crashCount >= 3 ? 2 : 1;
            if (level == 2) {
                visitor.processLevel2();
            } else {
                visitor.processLevel1();
            }
            if (callback != null) {
                callback.onLevelApplied(level, crashCount);
            }
            commitEvent("LIMBO_LEVEL", String.valueOf(level));
        }
    }

    /** Called from the crash handler: counts the crash when it happens during a watched launch. */
    public void handleCrash() {
        if (!watching || preferences == null) {
            return;
        }
        int crashCount = preferences.getInt(KEY_CRASH_COUNT, 0) + 1;
        // commit, not apply: the process is about to die.
        preferences.edit().putInt(KEY_CRASH_COUNT, crashCount).commit();
    }

    /** The launch lived past the check delay: it is stable, and the crash count starts over. */
    public void onLaunchStable() {
        watching = false;
        preferences.edit().putInt(KEY_CRASH_COUNT, 0).apply();
        commitEvent("LIMBO_STABLE", String.valueOf(SystemClock.elapsedRealtime()));
    }

    public void commitEvent(String event, String arg) {
        if (options != null && options.uploadEnabled) {
            UtReporter.send("safemode", 19999, event, arg, null, null);
        }
    }
}
