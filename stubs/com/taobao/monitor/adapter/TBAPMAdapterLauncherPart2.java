// Stand-in for the Taobao APM SDK's launcher (com.taobao.monitor.adapter): this build collects no
// performance data, so starting it only records that it was started.
package com.taobao.monitor.adapter;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class TBAPMAdapterLauncherPart2 {
    private static volatile boolean started;

    public void init(Application application, Map<String, Object> params) {
        started = true;
        Log.i("TBAPMAdapter", "apm part 2 started, no data is collected in this build");
    }

    public static boolean isStarted() {
        return started;
    }
}
