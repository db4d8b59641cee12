/*
 * Sets up the safe-mode watcher in the app's main process only. It resolves the process name once
 * and caches it in SafemodeNames.name, reading /proc cmdline or, failing that, the running process
 * list. It stops with a log line if that name differs from the package name, or if the enable flag
 * in its shared preferences is false. Otherwise it fills the shared SafemodeState's cleanPaths,
 * keepPaths and keepDirs. It then builds SafeModeOptions, configures the SafeModeController
 * singleton from them and from the tm_safe_watcher preferences, and starts watching when
 * SafeModeUtils allows it. Finally it adds the SafemodeState to the ExceptionHandlerChain
 * singleton.
 */
package app.boot.task2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.arch.eastenegg.DebugModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.boot.task.BootTask;
import app.context.AppContext;
import app.safemode.ExceptionHandlerChain;
import app.safemode.SafemodeLevelHandler;
import app.safemode.SafemodeNames;
import app.safemode.SafemodeState;
import lib.safemode.SafeModeCheckTask;
import lib.safemode.SafeModeController;
import lib.safemode.SafeModeOptions;
import lib.safemode.callback.SafeModeCallback;
import lib.safemode.util.SafeModeUtils;

public final class SafemodeTask  extends BootTask {

    public SafemodeTask() {
        super("SafemodeTask");
    }

    public SafemodeTask(ExecuteThread executeThread) {
        super("SafemodeTask", 0, executeThread);
    }

    @Override
    public void run() {
        SafemodeState instance = SafemodeState.instance;
        Context appContext = AppContext.getAppContext();
        // A null SafemodeState makes run throw here, before any process lookup or setup.
        Objects.requireNonNull(instance);
        String packageName = appContext.getPackageName();
        String processName = SafemodeNames.name;
        // The process name is resolved only while the cache is null or empty; a cached name skips
        // the /proc read.
        if (processName == null || processName.isEmpty()) {
            String cmdline;
            // The file holds the process name followed by NUL bytes and is read with a single read
            // into a 1024-byte buffer. A longer name would be cut at 1024 bytes.
            String cmdlinePath = "/proc/" + Process.myPid() + "/cmdline";
            FileInputStream fileInputStream = null;
            byte[] buffer = new byte[1024];
            int read;
            try {
                fileInputStream = new FileInputStream(cmdlinePath);
                read = fileInputStream.read(buffer);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed open or read counts as zero bytes, which leads to the running-process
                // fallback.
                read = 0;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // trim removes every character up to U+0020, NUL included, so the trailing NUL padding
            // of cmdline is stripped.
            cmdline = read > 0 ? new String(buffer, 0, read).trim() : null;

            if (cmdline == null || cmdline.isEmpty()) {
                // Fall back to looking up the current pid among the running processes
                int myPid = Process.myPid();
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                String foundName = null;
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                        while (it.hasNext()) {
                            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                            // The first entry whose pid matches wins; without an ActivityManager,
                            // a process list or a match, the name stays null.
                            if (runningAppProcessInfo != null && runningAppProcessInfo.pid == myPid) {
                                foundName = runningAppProcessInfo.processName;
                                break;
                            }
                        }
                    }
                }
                processName = foundName;
            } else {
                processName = cmdline;
            }
            // A null result is cached as well, so the next run retries the lookup.
            SafemodeNames.name = processName;
        }
        // Setup continues only when the process name equals the package name, ignoring case; a
        // null on either side counts as a mismatch and ends the run here.
        if ((packageName != null && processName != null && packageName.equalsIgnoreCase(processName) ? 1 : 0) == 0) {
            Log.e(SafemodeState.tag, "vidapp safe mode not in main thread");
        } else if (!appContext.getSharedPreferences("safe_mode__youku", 0).getBoolean("safe_mode__youku_enabled", true)) {
            Log.e(SafemodeState.tag, "vidapp safe mode closed");
        } else {
            Log.e(SafemodeState.tag, "safemode init");

            // External and data directories go to cleanPaths, while the files/DAI, tombstone, logs
            // and container directories go to keepPaths.
            instance.cleanPaths.add(appContext.getExternalFilesDir("AVFSCache").getAbsolutePath());
            instance.keepPaths.add(new File(appContext.getFilesDir(), "files/DAI/Database").getAbsolutePath());

            instance.keepPaths.add(new File(appContext.getFilesDir(), "files/DAI").getAbsolutePath());

            instance.cleanPaths.add(appContext.getExternalFilesDir("danmaku_offline").getAbsolutePath());
            instance.cleanPaths.add(appContext.getExternalFilesDir("ad").getAbsolutePath());
            instance.cleanPaths.add(appContext.getExternalFilesDir("ad/splash").getAbsolutePath());
            instance.cleanPaths.add(appContext.getExternalFilesDir("tnetlogs").getAbsolutePath());
            instance.cleanPaths.add(appContext.getExternalFilesDir("youku/offlinedata").getAbsolutePath());
            // getCacheDir().getParent() is the app's data directory, so this path is its lib
            // subdirectory.
            instance.cleanPaths.add(new File(appContext.getCacheDir().getParent(), "/lib").getAbsolutePath());


            instance.keepPaths.add(appContext.getDir("tombstone", 0).getAbsolutePath());

            instance.keepPaths.add(new File(appContext.getFilesDir(), "logs").getAbsolutePath());
            instance.keepPaths.add(new File(appContext.getFilesDir(), "container").getAbsolutePath());

            // keepDirs mixes bare file names with absolute paths built from the data directory and
            // app_sm.
            instance.keepDirs.add("video-download2.db");
            instance.keepDirs.add("cn.com.mma.mobile.tracking.other.xml");
            instance.keepDirs.add("cn.com.mma.mobile.tracking.sdkconfig.xml");
            instance.keepDirs.add("mm_adsdk_device_ids.xml");
            instance.keepDirs.add("mm_adsdk_local_adv_ids.xml");
            instance.keepDirs.add("mm_adsdk_rs_download_info.xml");
            instance.keepDirs.add("mm_adsdk_splash_ad_analytics.xml");
            instance.keepDirs.add("xadsdk_analytics_agent_header_.xml");
            instance.keepDirs.add("userinfo.xml");
            instance.keepDirs.add("tm_safe_watcher.xml");
            instance.keepDirs.add("atlas_configs.xml");
            instance.keepDirs.add("unCEFlag");
            instance.keepDirs.add("tm_safe_delfiles.xml");
            instance.keepDirs.add("tmCrash.xml");
            instance.keepDirs.add("safe_mode__youku.xml");
            instance.keepDirs.add(appContext.getCacheDir().getParent() + "/lib");
            instance.keepDirs.add(appContext.getCacheDir().getParent() + "/app_tombstone");
            instance.keepDirs.add(appContext.getDir("sm", 0).getAbsolutePath());
            instance.keepDirs.add("prefs_app_discover.xml");
            instance.keepDirs.add("com.youku.phone.download_preferences.xml");
            instance.keepDirs.add("passport_preference.xml");
            instance.keepDirs.add("youku_vip_pref.xml");
            instance.keepDirs.add("p2p_init.xml");
            instance.keepDirs.add("pcdnconfigs.xml");
            instance.keepDirs.add("com_youku_zalnorix.xml");
            instance.keepDirs.add("designate_mode_sp_name.xml");
            instance.keepDirs.add("device_feature_prefs_name.xml");
            instance.keepDirs.add("setting.xml");
            instance.keepDirs.add("BootTaskInit.xml");
            instance.keepDirs.add("data_cache.db");
            instance.keepDirs.add("laifenguserlogin.db");
            int debugMode;
            SafeModeOptions safeModeOptions = null;
            // debugMode is 1 for a debuggable build; SafeModeOptions receives debugMode==0, which
            // is true for release builds.
            if ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
                debugMode = 1;
            } else {
                debugMode =0;
            }
            StringBuilder dd = new StringBuilder();
            String ttid ="";
                    // ttid comes from DebugModule.debugTag when that is set; otherwise it is read
                    // from the string resource named ttid and cached back into debugTag. If that
                    // resource is missing, ttid stays empty.
                    if (DebugModule.debugTag != null && !TextUtils.isEmpty(DebugModule.debugTag)) {
                        ttid = DebugModule.debugTag;
                    } else {
                        final int resId1 = appContext.getResources().getIdentifier("ttid", "string", appContext.getPackageName());
                        if (resId1 != 0) {
                            try {
                                ttid = appContext.getString(resId1);
                                DebugModule.debugTag = ttid;
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            // versionName is the fixed string 1.0, not the package version.
            String  versionName = "1.0";
            String aliMd5 = "";

            dd.append(ttid);
            dd.append("@youku_android_").append(versionName);

            // aliMd5 is ttid, a fixed infix, then versionName; an empty ttid yields a string that
            // begins with @ and ends with 1.0.
            aliMd5 = dd.toString();
            safeModeOptions = new SafeModeOptions(appContext,versionName,aliMd5,debugMode==0);
            safeModeOptions.uploadEnabled = true;
            safeModeOptions.cleanEnabled = true;
            // 30000 ms is the delay before SafeModeCheckTask is posted below.
            safeModeOptions.checkDelayMillis = 30000;

            // The singleton's options, preferences, callback and visitor are all assigned before
            // startWatching is called.
            SafeModeController safemdcontroller =  SafeModeController.SafeModeControllerHolder.instance;
            safemdcontroller.options = safeModeOptions;
            SharedPreferences sharedPreferences = safeModeOptions.context.getSharedPreferences("tm_safe_watcher", 0);
            safemdcontroller.preferences = sharedPreferences;
            // An environment value of 1 sets onlineEnvironment to true and 2 sets it to false; any
            // other value, including the default 0, keeps what SafeModeOptions set.
            int i = sharedPreferences.getInt("environment", 0);
            if (i == 1) {
                safemdcontroller.options.onlineEnvironment = true;
            } else if (i == 2) {
                safemdcontroller.options.onlineEnvironment = false;
            }
            // The gray preference can only switch gray on here, never off.
            if (safemdcontroller.preferences.getBoolean("gray", false)) {
                safemdcontroller.options.gray = true;
            }
            safemdcontroller.callback = new SafeModeCallback();
            safemdcontroller.visitor = new SafemodeLevelHandler(instance, appContext);

            SafeModeOptions safemdOptions =  safemdcontroller.options;
            if (safemdOptions== null) {
                Log.e("SAFEMODE", "You should call method `with` before start.");
            } else {
                try {
                    // When SafeModeUtils allows a start, watching begins, startTime records
                    // wall-clock time, and SafeModeCheckTask is posted on the controller's handler
                    // after checkDelayMillis.
                    if(SafeModeUtils.shouldStart(safemdOptions.context)) {

                        safemdcontroller.startWatching();
                        safemdcontroller.startTime = System.currentTimeMillis();
                        int interval = safemdcontroller.options.checkDelayMillis;
                        safemdcontroller.handler.postDelayed(new SafeModeCheckTask(safemdcontroller), (long) interval);
                    }
                } catch (Throwable e) {
                    // A start failure is logged and committed as a LIMBO_EXCEPTION event; the
                    // handler registration below still runs.
                    Log.e("SAFEMODE", "start exception.");
                    e.printStackTrace();
                    safemdcontroller.commitEvent("LIMBO_EXCEPTION", "");
                }
            }
            // Double-checked creation of the ExceptionHandlerChain singleton under the class lock.
            if (ExceptionHandlerChain.instance == null) {
                synchronized (ExceptionHandlerChain.class) {
                    if (ExceptionHandlerChain.instance == null) {
                        ExceptionHandlerChain.instance = new ExceptionHandlerChain();
                    }
                }
            }
            ExceptionHandlerChain chain = ExceptionHandlerChain.instance;
            // The SafemodeState is registered even when watching did not start; each run that gets
            // this far adds it again.
            synchronized (chain) {
                chain.handlers.add(instance);
            }
        }
    }
}
