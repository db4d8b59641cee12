package com.youku.vip.info.provider;

public class Provider {
    public static Object accsProxy;
    public static Object alarmProxy;
    public static Object appInfoProxy;
    public static Object mtopProxy;
    public static Object passportProxy;
    public static Object waProxy;
    public static Object createByName(String p0) {
        return null;
    }
    private static Object accountProvider;
    public static Object getAccountProvider() {
        return accountProvider;
    }
    private static Object appProvider;
    public static Object getAppProvider() {
        return appProvider;
    }
    private static Object envProxy;
    public static Object getEnvProxy() {
        return envProxy;
    }
    private static Object passport;
    public static Object getPassport() {
        return passport;
    }
    private static Object userProvider;
    public static Object getUserProvider() {
        return userProvider;
    }
    private static Object wA;
    public static Object getWA() {
        return wA;
    }
}
