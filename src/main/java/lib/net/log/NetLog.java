package lib.net.log;

import android.util.Log;

/**
 * Switches of the network layer's log: whether it prints, and whether it goes to the app's TLog.
 */
public class NetLog {
    public static volatile boolean printLog;
    public static volatile boolean useTlog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
        Log.i("NetLog", "network log to tlog: " + use);
    }

    /** Errors of the network layer are logged in every build; extra, when set, follows the message. */
    public static void error(String tag, String msg, String extra, Throwable e) {
        Log.e(tag, extra == null ? msg : msg + " " + extra, e);
    }
}
