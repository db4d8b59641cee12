/*
 * Acts as an uncaught exception handler for safe mode and holds the path lists that
 * SafemodeLevelHandler works from. A single DefaultSafemodeState is created when the class is
 * initialized. Its four lists start empty and are filled by callers. On an uncaught exception it
 * logs and calls handleCrash on the SafeModeController holder instance. The static helpers store a
 * crash level with a timestamp and send a crash event, and SafemodeStartupTask later reads that
 * record back and reports it.
 */
package app.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import lib.safemode.SafeModeController;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class SafemodeState implements Thread.UncaughtExceptionHandler {

  public final static String tag = SafemodeState.class.getName();

  /**
   * The empty subclass exists because SafemodeState is abstract; it adds nothing.
   */
  public static final SafemodeState instance = new DefaultSafemodeState();
  public final List<String> cleanPaths = new ArrayList<>();
  public final List<String> cleanDirs = new ArrayList<>();
  public final List<String> keepPaths = new ArrayList<>();
  public final List<String> keepDirs = new ArrayList<>();

  public static class DefaultSafemodeState extends SafemodeState {

  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    // A failure while handling the crash is printed instead of escaping. No other handler is
    // called here, and the original throwable is not rethrown.
    try {
      Log.e(tag, "catch expection" + throwable.getMessage());

      SafeModeController safeModeController = SafeModeController.SafeModeControllerHolder.instance;
      safeModeController.handleCrash();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the level and the current epoch milliseconds through two separate edits. apply updates
   * memory at once and writes to disk later. The state argument is not read.
   */
  public static void saveCrashLevel(SafemodeState state, Context context, String level) {
    SharedPreferences.Editor editor = context.getSharedPreferences("safe_mode__youku", 0).edit();
    editor.putString("safe_mode__youku_crash_level", level);
    editor.apply();

    SharedPreferences.Editor dateEditor = context.getSharedPreferences("safe_mode__youku", 0).edit();
    dateEditor.putLong("safe_mode__youku_crash_date", System.currentTimeMillis());
    dateEditor.apply();
  }

  /**
   * Sends a crash_action event of type "1" with a date taken again here, so it can differ slightly
   * from the date saveCrashLevel stored. Errors are logged and not rethrown.
   */
  public static void reportCrash(SafemodeState state, String level) {
    try {
      UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
      builder.setProperty("_field_event_id", "19999");
      builder.setProperty("_field_page", "arch_events_safemode");
      builder.setProperty("_field_arg1", "arch_events_safemode");
      builder.setProperty("_field_arg2","crash_action");

      Map<String, String> pros = new HashMap<>();
      pros.put("report_executed_type", "1");
      pros.put("safemode_crash_level", level);
      pros.put("safemode_crash_date", String.valueOf(System.currentTimeMillis()));
      builder.setProperties(pros);

      UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
      defaultTracker.send(builder.build());
    } catch (Throwable e) {
      Log.e(tag, String.valueOf(e.getMessage()));
    }
  }
}
