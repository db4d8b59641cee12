package com.youku.uplayer;

public class NetCacheSource {
    public void addOnPreLoadExtraListener(Object p0) {
    }
    public static void addPreloadTask(String p0, String p1) {
    }
    private static com.youku.uplayer.NetCacheSource sInstance;
    public static com.youku.uplayer.NetCacheSource getInstance() {
        if (sInstance == null) {
            synchronized (NetCacheSource.class) {
                if (sInstance == null) {
                    sInstance = new NetCacheSource();
                }
            }
        }
        return sInstance;
    }
}
