package com.youku.usercenter.account.util;

public class Logger {
    public static Object LogLevel;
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
