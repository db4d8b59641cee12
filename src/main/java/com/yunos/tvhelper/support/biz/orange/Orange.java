package com.yunos.tvhelper.support.biz.orange;

public class Orange implements app.tvhelper.sdk.support.api.NlsEngine {
    public android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public static com.yunos.tvhelper.support.biz.orange.Orange instance;
    public Object c() {
        return null;
    }
    public Object cfg() {
        return null;
    }
    private final MultiscreenCfg multiscreenConfig = new MultiscreenCfg();
    public MultiscreenCfg config() {
        return multiscreenConfig;
    }
    private Object config;
    public Object getConfig() {
        return config;
    }
    private Object multiscreenCfg;
    public Object getMultiscreenCfg() {
        return multiscreenCfg;
    }
    private Object oCfg;
    public Object getOCfg() {
        return oCfg;
    }
    public MultiscreenCfg getOcfg() {
        return multiscreenConfig;
    }

    public static class MyHandler {
        public Object BaseActivity2;
        public Object CloudMultiScreenCmdMgr;
        public Object DlnaEntry;
        public Object Logger2;
        public Object Preconditions;
        public Object PropertiesUtils;
        public Object StringUtils;
        public Object TLog;
        public void removeMethod(com.yunos.tvhelper.support.biz.orange.Orange.MyHandler.MethodType p0) {
        }
        public void stop() {
        }

        /** The messages the config handler posts: a config update to read. */
        public enum MethodType {
            UPDATE
        }
    }
}
