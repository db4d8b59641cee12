// Stand-in for Huawei's analytics SDK (com.huawei.hianalytics): an event reporter. Nothing leaves
// the machine; events are written to the log.
package com.huawei.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    public void onEvent(Context context, String eventId, String value) {
        Log.d(TAG, eventId + ": " + value);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
        Log.d(TAG, type + " " + eventId + ": " + values);
    }

    public void onReport(int type) {
        Log.d(TAG, "report " + type);
    }
}
