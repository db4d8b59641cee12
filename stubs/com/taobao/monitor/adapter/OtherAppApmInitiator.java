// Stand-in for the Taobao APM SDK's initiator for apps other than Taobao
// (com.taobao.monitor.adapter, outside SDK): this build collects no performance data, so starting it only keeps
// the common info it was given.
package com.taobao.monitor.adapter;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    private static volatile Map<String, String> commonInfo;

    public void init(Application application, Map<String, String> params) {
        commonInfo = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        Log.i("TBAPMAdapter", "apm initiated, no data is collected in this build");
    }

    /** The common info given at init, or null before. */
    public static Map<String, String> getCommonInfo() {
        return commonInfo;
    }
}
