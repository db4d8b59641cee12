package com.renretra.tv.lib.ali_tvsharelib.all.utils;

public class ConnectivityMgr {
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr instance;
    /** Adds a listener of network changes and tells it the current network at once. */
    public void addListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
        registerConnectivityListener(p0);
        if (p0 != null) {
            p0.onConnectivityChanged(getConnectivityType());
        }
    }
    /** The current network: WIFI, MOBILE or NONE (read from the system each time). */
    public com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType getConnectivityType() {
        android.content.Context ctx = app.context.AppContext.getAppContext();
        if (ctx == null) {
            return ConnectivityType.NONE;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityType.NONE;
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? ConnectivityType.WIFI : ConnectivityType.MOBILE;
    }
    private com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType currentConnectivity;
    public com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType getCurrentConnectivity() {
        return currentConnectivity;
    }
    public Object getInfo(String p0) {
        return null;
    }
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr getInst() {
        return getInstance();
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
    /** The SSID of the Wi-Fi the phone is on, or "" when it is not on that network type. */
    public String getSsid(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType type) {
        if (type != ConnectivityType.WIFI || getConnectivityType() != ConnectivityType.WIFI) {
            return "";
        }
        String ssid = app.util2.WifiNetworkInfo.getSsid();
        return ssid == null ? "" : ssid;
    }

    /** This phone's IPv4 address on the given network, or "" when it is not on it. */
    public String getIpAddr(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType p0) {
        if (p0 == null || p0 == ConnectivityType.NONE || getConnectivityType() != p0) {
            return "";
        }
        try {
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                boolean wifiIf = nif.getName().startsWith("wlan");
                if (nif.isLoopback() || !nif.isUp() || (p0 == ConnectivityType.WIFI) != wifiIf) {
                    continue;
                }
                for (java.net.InetAddress addr : java.util.Collections.list(nif.getInetAddresses())) {
                    if (addr instanceof java.net.Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            // no address
        }
        return "";
    }
    public Object getSsid(String p0) {
        return null;
    }
    public void registerConnectivity(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
        registerConnectivityListener(p0);
    }
    public void registerConnectivityListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener p0) {
    }
    public void removeListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityListener p0) {
        connListeners.remove(p0);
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
        void onConnectivityChanged(com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType ct);
    }

    private final java.util.List<ConnectivityListener> connListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    private android.content.BroadcastReceiver connReceiver;

    /**
     * Adds a listener told of each network change; the first registration starts
     * watching the system's connectivity broadcasts.
     */
    public void registerConnectivityListener(ConnectivityListener listener) {
        android.content.Context ctx = app.context.AppContext.getAppContext();
        if (connReceiver == null && ctx != null) {
            connReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context c, android.content.Intent intent) {
                    ConnectivityType ct = getConnectivityType();
                    for (ConnectivityListener l : connListeners) l.onConnectivityChanged(ct);
                }
            };
            ctx.registerReceiver(connReceiver, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (listener != null && !connListeners.contains(listener)) {
            connListeners.add(listener);
        }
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
