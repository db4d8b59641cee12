// Stand-in for the Taobao log SDK (com.taobao.tao.log): writes to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static String tag(String module, String tag) {
        return module == null ? String.valueOf(tag) : module + "." + tag;
    }

    public static void logv(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }
}
