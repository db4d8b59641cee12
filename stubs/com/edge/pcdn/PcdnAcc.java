// Stand-in for the PCDN acceleration SDK (com.edge.pcdn): nothing is accelerated, URLs pass through.
package com.edge.pcdn;

public class PcdnAcc {
    public static String PCDNAddress(String p0, String p1) {
        return null;
    }
    public static String PCDNGet(String p0) {
        return null;
    }
    public static String PCDNGetByKV(String p0, String p1) {
        return null;
    }
    public static int PCDNSet(String p0) {
        return 0;
    }
    public static int PCDNSetByKV(String p0, String p1) {
        return 0;
    }
    private static String version;
    public static String getVersion() {
        return version;
    }
    public static void initDownloadContex(String p0) {
    }
    public static void notifyAPS(String p0) {
    }
    public static void postFromNative(String p0, String p1, String p2, int p3, int p4) {
    }
    public static void registerAPSLister(String p0) {
    }
    private static Object nativeMsgListener;
    public static void setNativeMsgListener(Object p0) {
        PcdnAcc.nativeMsgListener = p0;
    }
    public static int start2(String p0, String p1, String p2, String p3, String p4) {
        return 0;
    }
    public static void stop() {
    }
}
