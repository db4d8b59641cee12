package com.youku.arch.mm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Debug;
import android.util.Log;

/**
 * Memory watch for performance debugging: once started, logs the process's memory (Java heap,
 * native heap, PSS) and the device's available memory whenever the system asks the app to trim
 * memory.
 */
public enum MMDetective {
    INSTANCE;

    private static final String TAG = "MMDetective";

    private volatile boolean started;

    public synchronized void detective(final Application application) {
        if (started || application == null) {
            return;
        }
        started = true;
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                log(application, "trim level " + level);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                log(application, "low memory");
            }
        });
        log(application, "started");
    }

    static void log(Context context, String event) {
        Runtime runtime = Runtime.getRuntime();
        long javaUsed = runtime.totalMemory() - runtime.freeMemory();
        long nativeUsed = Debug.getNativeHeapAllocatedSize();
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        long availMem = -1;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            availMem = info.availMem;
        }
        Log.i(TAG, event + ": java=" + (javaUsed >> 10) + "KB native=" + (nativeUsed >> 10)
                + "KB pss=" + memoryInfo.getTotalPss() + "KB deviceAvail=" + (availMem >> 10) + "KB");
    }
}
