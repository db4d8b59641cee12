package app.h5.sdk.account.util;

/** Logging of the H5 account bridge. */
public class Log {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
