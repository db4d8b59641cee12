/*
 * Writes tagged messages to the Android log under the prefix "ImSdk.". Long info and error
 * messages are split into chunks of at most maxLogLength characters. info and debug write only
 * while debugEnabled is set, and that flag is read once from BootKeys when the class loads. error
 * and logException always write. logException builds its own stack-trace text and falls back to
 * error if building it fails.
 */
package app.core.im.sdk.base.util;

import android.text.TextUtils;
import android.util.Log;

import app.boot.task.BootKeys;

import app.common.helpers.MiscUtils;

public class ImLog {
    /**
     * 是否开启debug
     */
    public static boolean debugEnabled = BootKeys.isDebugEnabled();

    public static String logTag = "ImSdk.";

    public static int maxLogLength = 2000;

    public static void info(String tag, String messg) {
        if (TextUtils.isEmpty(messg)) {
            return;
        }
        if (debugEnabled) {
            // Each pass logs the first maxLogLength characters and keeps the rest. With the
            // default of 2000, a 4500-character message is logged as 2000 and 2000 characters
            // here, then the last 500 by the Log.i below.
            if (messg.length() > maxLogLength) {
                while (messg.length() > maxLogLength){
                    String subMsg = messg.substring(0,maxLogLength);
                    messg = messg.substring(maxLogLength);
                    Log.i(logTag + tag,subMsg);
                }
            }
            Log.i(logTag + tag,messg);
        }
    }

    public static void debug(String tag, String messg) {
        if (debugEnabled && !TextUtils.isEmpty(messg)) {
            Log.d(logTag + tag, messg);
        }
    }

    public static void error(String tag, String messg) {
        if (TextUtils.isEmpty(messg)) {
            return;
        }
        if (messg.length() > maxLogLength) {
            while (messg.length() > maxLogLength){
                String subMsg = messg.substring(0,maxLogLength);
                messg = messg.replace(subMsg,"");
                Log.e(logTag + tag,subMsg);
            }
            Log.e(logTag + tag,messg);
        }else {
            Log.e(logTag + tag,messg);
        }

    }


    /**
     * Log exception
     */
    public static void logException(String tag, Exception e) {
        // A null exception is logged as a message rather than thrown. logException uses the tag
        // without the "ImSdk." prefix, except in its fallback through error.
        if (null == e) {
            Log.e(tag, "logExceptionInfo exception is null");
            return;
        }
        try {
            String errInfo = e.toString() + "\n";
            StackTraceElement[] stackStrings = e.getStackTrace();
            if (null == stackStrings) {
                Log.e(tag, errInfo);
                return;
            }
            for (StackTraceElement stackString : stackStrings) {
                if (null != stackString) {
                    errInfo = errInfo + "at " + stackString.getClassName() + "." + stackString.getMethodName() + "(" + stackString.getFileName() + ":" + stackString.getLineNumber() + ")\n";
                }
            }
            Log.e(tag, errInfo);
        } catch (Exception ex) {
            if (!TextUtils.isEmpty(ex.getMessage())) {
                error(tag, MiscUtils.builderOf("logExceptionInfo exception: ").append(ex.getMessage()).toString());
            } else {
                error(tag, "logExceptionInfo exception and  e.getMessage() null");
            }
        }
    }
}
