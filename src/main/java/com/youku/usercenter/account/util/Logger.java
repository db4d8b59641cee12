package com.youku.usercenter.account.util;

public class Logger {
    public enum LogLevel { DEBUG, INFO, WARN, ERROR }

    /** Writes msg (and t's stack) to the system log at the given level. */
    public static void d(LogLevel level, String tag, String msg, Throwable t) {
        switch (level) {
            case ERROR:
                android.util.Log.e(tag, msg, t);
                break;
            case WARN:
                android.util.Log.w(tag, msg, t);
                break;
            case INFO:
                android.util.Log.i(tag, msg, t);
                break;
            default:
                android.util.Log.d(tag, msg, t);
                break;
        }
    }
    public static boolean isDebug;
    public static void e(String p0) {
    }
    public static void f(String p0, String p1) {
    }
    public static void logException(Exception p0) {
    }
    public static void logThrowable(Exception p0) {
    }
    public static void logThrowable(Throwable p0) {
    }
}
