// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): counts started activities to know whether the app is in the foreground.
package com.ut.mini.module.appstatus;

import android.app.Activity;

public class UTAppStatusMonitor {
    private static final UTAppStatusMonitor INSTANCE = new UTAppStatusMonitor();

    private int startedActivities;

    public static UTAppStatusMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    public synchronized boolean isInForeground() {
        return startedActivities > 0;
    }
}
