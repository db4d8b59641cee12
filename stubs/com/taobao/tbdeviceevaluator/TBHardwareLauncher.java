// Stand-in for the Taobao device evaluator SDK's launcher (com.taobao.tbdeviceevaluator, outside SDK): this
// build asks no hardware score service, so starting it only records that it was started.
package com.taobao.tbdeviceevaluator;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class TBHardwareLauncher {
    private static volatile boolean started;

    public void init(Application application, Map<String, Object> params) {
        started = true;
        Log.i("TBHardwareLauncher", "hardware evaluator started, no score is asked in this build");
    }

    public static boolean isStarted() {
        return started;
    }
}
