// Stand-in for Huawei Mobile Services' logger (shipped obfuscated): a info, b error, c error with a
// cause, d debug, e warning, all to android.util.Log.
package c.r.c.n.b;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
