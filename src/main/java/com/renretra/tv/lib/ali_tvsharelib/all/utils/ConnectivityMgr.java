package com.renretra.tv.lib.ali_tvsharelib.all.utils;

public class ConnectivityMgr {
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr instance;
    public void addListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
    }
    private com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType connectivityType;
    public com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType getConnectivityType() {
        return connectivityType;
    }
    private com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType currentConnectivity;
    public com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType getCurrentConnectivity() {
        return currentConnectivity;
    }
    public Object getInfo(String p0) {
        return null;
    }
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType getInst() {
        return null;
    }
    private static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr sInstance;
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr getInstance() {
        if (sInstance == null) {
            synchronized (ConnectivityMgr.class) {
                if (sInstance == null) {
                    sInstance = new ConnectivityMgr();
                }
            }
        }
        return sInstance;
    }
    public String getIpAddr(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType p0) {
        return null;
    }
    public Object getSsid(String p0) {
        return null;
    }
    public void registerConnectivity(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
    }
    public void registerConnectivityListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener p0) {
    }
    public void removeListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
    }
    public Object tag() {
        return null;
    }
    public void unregisterListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener p0) {
    }

    public interface IConnectivityListener {
        void onConnectivityChanged(String p0);
    }

    public interface ConnectivityListener {
    }

    public enum ConnectivityType {
        MOBILE, NONE, WIFI;
        private Object connectivityType;
        public Object getConnectivityType() {
            return connectivityType;
        }
        public Object getInfo(String p0) {
            return null;
        }
        public Object getIpAddr(String p0) {
            return null;
        }
        public Object getIpAddr(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType p0) {
            return null;
        }
        public Object getSsid(String p0) {
            return null;
        }
        public void registerConnectivity(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
        }
        public void registerConnectivityListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
        }
        public void unregisterListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener p0) {
        }
    }
}
