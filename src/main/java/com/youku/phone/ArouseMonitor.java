package com.youku.phone;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

/**
 * Notes what woke the process: the application start, then a push click when one opened the app.
 */
public enum ArouseMonitor {
    instance;

    private Application application;
    private long startUptime;
    private volatile String source = "launcher";

    public void init(Application app) {
        application = app;
        startUptime = SystemClock.uptimeMillis();
    }

    /** The current start came from a push notification; logged with the time since the start. */
    public void uploadCurrentPushApplication() {
        source = "push";
        Log.i("ArouseMonitor", "aroused by " + source + " in "
                + (application == null ? "?" : application.getPackageName())
                + " after " + (SystemClock.uptimeMillis() - startUptime) + "ms");
    }
}
