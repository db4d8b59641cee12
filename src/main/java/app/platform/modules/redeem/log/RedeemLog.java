package app.platform.modules.redeem.log;

import android.util.Log;

/**
 * The redeem module's log, written to android.util.Log.
 */
public class RedeemLog {
    public static final RedeemLog INSTANCE = new RedeemLog();

    /** Writes msg at the android.util.Log priority, with the throwable's stack when given. */
    public void printLog(int priority, String tag, String msg, Throwable tr) {
        Log.println(priority, tag, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
