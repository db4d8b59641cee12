// Stand-in for the Taobao log SDK adapter (com.taobao.tlog.adapter): writes to android.util.Log.
package com.taobao.tlog.adapter;

import android.app.Application;
import android.util.Log;

import com.ut.device.UTDevice;

public class AdapterForTLog {
    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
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

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    /** The device id the logs are filed under. */
    public static String getUtdid() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : UTDevice.getUtdid(app);
        } catch (Exception e) {
            return null;
        }
    }
}
