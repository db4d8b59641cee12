// Stand-in for the Honor network framework's log (com.hihonor.framework.common): level 2 verbose,
// 3 debug, 4 info, 5 warn, 6 error.
package com.hihonor.framework.common;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private Logger() {
    }

    public static void g(int level, String tag, String msg) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, String.valueOf(msg));
    }

    public static void h(int level, String tag, String format, Object... args) {
        g(level, tag, String.format(Locale.ROOT, format.replace("{%s}", "%s"), args));
    }

    public static void i(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg + " " + (throwable == null ? "" : throwable.getClass().getName()));
    }
}
