package com.youku.android.utils;

import android.util.Log;

import com.taobao.tao.log.TLog;

/**
 * Logging of the OPR render engine: to the remote log, and with TLogPrintWithLogcat to logcat as
 * well.
 */
public class OprLogUtils {

    public static void TLogPrint(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    public static void TLogPrintWithLogcat(String tag, String msg) {
        TLog.logi(tag, msg);
        Log.i(tag, msg);
    }
}
