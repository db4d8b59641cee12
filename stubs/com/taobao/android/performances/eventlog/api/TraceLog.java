// Stand-in for the Taobao performance event-log SDK (com.taobao.android.performances.eventlog.api):
// trace events and operations are written to the Android log under "TraceLog.<module>".
package com.taobao.android.performances.eventlog.api;

import android.util.Log;

public class TraceLog {

    public static void event(String module, String eventName, long eventTime, String eventCode, String codeMsg,
            String tag, String ext) {
        Log.i("TraceLog." + module, "event " + eventName + " time=" + eventTime + " code=" + eventCode
                + " msg=" + codeMsg + " tag=" + tag + " ext=" + ext);
    }

    public static void operation(String cntId, String refId, String module, String tag, long eventTime,
            String eventName, String eventCode, String codeMsg, String ext) {
        Log.i("TraceLog." + module, "operation " + eventName + " cnt=" + cntId + " ref=" + refId + " tag=" + tag
                + " time=" + eventTime + " code=" + eventCode + " msg=" + codeMsg + " ext=" + ext);
    }
}
