// Stand-in for the Weex SDK's log helper (com.taobao.weex.utils.WXLogUtils): writes to the Android log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
