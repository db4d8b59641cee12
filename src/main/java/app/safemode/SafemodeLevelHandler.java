/*
 * Runs the two safe mode clean-up levels using the lists on a SafemodeState and the given context.
 * Level 1 passes the external cache directory and the clean lists to DebugModule.deleteFiltered.
 * Level 2 merges the keep and clean lists and passes them to DataCleaner. Each level then saves
 * its level with a timestamp through saveCrashLevel and sends a crash event through reportCrash.
 */
package app.safemode;

import android.content.Context;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.safemodecore.callback.SafemodeCallback;
import app.safemodecore.cleaner.DataCleaner;

import com.youku.arch.eastenegg.DebugModule;

import java.io.File;
import java.util.ArrayList;

public class SafemodeLevelHandler implements SafemodeCallback {
  public final SafemodeState safeMode;
  public final Context context;

  public SafemodeLevelHandler(SafemodeState safeMode, Context context) {
    this.safeMode = safeMode;
    this.context = context;
  }

  public void processLevel1() {
    Log.e(SafemodeState.tag, "processLvl1");
    File cacheDir = this.context.getExternalCacheDir();
    // getExternalCacheDir can return null. A missing, unlistable or empty directory skips the
    // filtered call and only logs its path.
    if (cacheDir != null && cacheDir.exists() && cacheDir.listFiles() != null
            && cacheDir.listFiles().length != 0) {
      DebugModule.deleteFiltered(cacheDir, this.safeMode.cleanDirs, this.safeMode.cleanPaths);
    } else {
      Log.e(SafemodeState.tag, MiscUtils.newBuilder("cleanWhenLevel1 file path empty")
              .append(cacheDir == null ? null : cacheDir.getAbsolutePath())
              .toString());
    }

    // The level is saved before reporting; reportCrash catches its own errors.
    SafemodeState.saveCrashLevel(this.safeMode, this.context, "1");
    SafemodeState.reportCrash(this.safeMode, "1");
  }

  public void processLevel2() {
    Log.e(SafemodeState.tag, "processLvl2");
    // Keep entries come first, then clean entries, and duplicates across the lists are kept.
    ArrayList<String> allDirs = new ArrayList<>();
    allDirs.addAll(this.safeMode.keepDirs);
    allDirs.addAll(this.safeMode.cleanDirs);

    ArrayList<String> allPaths = new ArrayList<>();
    allPaths.addAll(this.safeMode.keepPaths);
    allPaths.addAll(this.safeMode.cleanPaths);

    DataCleaner.Holder.instance.clean(this.context, allDirs, allPaths);

    SafemodeState.saveCrashLevel(this.safeMode, this.context, "2");
    SafemodeState.reportCrash(this.safeMode, "2");
  }

}
