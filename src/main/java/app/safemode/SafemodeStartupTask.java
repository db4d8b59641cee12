/*
 * Runs the startup side of safe mode. It first stores the enabled switch read through
 * OrangeConfigImpl.a.a into shared preferences, then registers SafemodeConfigListener for the same
 * namespace. It then reads back the crash level and timestamp that SafemodeState.saveCrashLevel
 * recorded in an earlier run. For level 1 or 2, it sends a success event carrying both values and
 * resets the level to "0", so that record is reported by one run and not again.
 */
package app.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;

import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.youku.arch.safemode.SafemodeIdleTaskWrapper;

import java.util.HashMap;
import java.util.Map;

public class SafemodeStartupTask implements Runnable {
  public SafemodeStartupTask(SafemodeIdleTaskWrapper wrapper) {
  }

  @Override
  public void run() {
    SafemodeLogTag tag = new SafemodeLogTag();

    String enable = OrangeConfigImpl.a.a("yksafemode", "orange_name_safemode_enabled", "1");
    Context appContext = AppContext.getAppContext();
    // Only the exact string "1" enables safe mode; anything else, null included, stores false.
    boolean enabled = TextUtils.equals(enable, "1");
    SharedPreferences.Editor enabledEditor = appContext.getSharedPreferences("safe_mode__youku", Context.MODE_PRIVATE).edit();
    enabledEditor.putBoolean("safe_mode__youku_enabled", enabled);
    enabledEditor.apply();
    String[] ns = {"yksafemode"};
    OrangeConfigImpl.a.k(ns, new SafemodeConfigListener(tag), true);

    Context ctx = AppContext.getAppContext();
    SharedPreferences sp = ctx.getSharedPreferences("safe_mode__youku", Context.MODE_PRIVATE);
    // The level is stored as a string and defaults to "0". The date is epoch milliseconds stored
    // as a long, defaults to 0, and is turned into a string for the event.
    String safemodeCrashLevel = sp.getString("safe_mode__youku_crash_level", "0");
    SharedPreferences sp2 = ctx.getSharedPreferences("safe_mode__youku", Context.MODE_PRIVATE);
    String safemodeCrashDate = String.valueOf(sp2.getLong("safe_mode__youku_crash_date", 0));

    // "0", a missing value and any other value only log; the reset below is skipped for them.
    if (!(TextUtils.equals(safemodeCrashLevel, "1") || TextUtils.equals(safemodeCrashLevel, "2"))) {
      Log.e(SafemodeLogTag.tag, "safemode has not been set");
    } else {
      // Reporting errors are swallowed so that the reset below still runs.
      try {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
        builder.setProperty("_field_event_id", "19999");
        builder.setProperty("_field_page", "arch_events_safemode");
        builder.setProperty("_field_arg1", "arch_events_safemode");
        builder.setProperty("_field_arg2","success_action");

        Map<String, String> pros = new HashMap<>();
        // Type "0" marks this startup report; SafemodeState.reportCrash sends "1" at crash time.
        pros.put("report_executed_type", "0");
        pros.put("safemode_crash_level", safemodeCrashLevel);
        pros.put("safemode_crash_date", safemodeCrashDate);
        builder.setProperties(pros);

        UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
        defaultTracker.send(builder.build());
      } catch (Throwable e) {

      }

      // Reset the recorded crash level once it has been reported.
      SharedPreferences.Editor editor = ctx.getSharedPreferences("safe_mode__youku",Context.MODE_PRIVATE).edit();
      // Only the level is reset; the stored date stays until the next saveCrashLevel overwrites
      // it.
      editor.putString("safe_mode__youku_crash_level", "0");
      editor.apply();
    }
  }
}
