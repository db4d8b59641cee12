// Stand-in for the Taobao mtop network SDK's logger (mtopsdk.common.util, shipped with obfuscated
// members): error lines go to android.util.Log while a is set, and to the app's log adapter
// (set through g) while b is set.
package mtopsdk.common.util;

import android.util.Log;

import mtopsdk.common.log.LogAdapter;

public class TBSdkLog {
    /** Whether log lines are printed to android.util.Log. */
    public static volatile boolean a = true;
    /** Whether log lines are handed to the log adapter. */
    public static volatile boolean b = true;

    private static volatile LogAdapter adapter;

    /** Logs an error line of the request with sequence number seqNo (may be null). */
    public static void c(String tag, String seqNo, String msg) {
        String line = seqNo == null ? msg : "[seq:" + seqNo + "]" + msg;
        if (a) {
            Log.e(tag, line);
        }
        LogAdapter logAdapter = adapter;
        if (b && logAdapter != null) {
            logAdapter.printLog(Log.ERROR, tag, line, null);
        }
    }

    /** Sets the adapter log lines are handed to. */
    public static void g(LogAdapter logAdapter) {
        adapter = logAdapter;
    }
}
