package com.yunos.tvhelper.support.biz.orange;

public class Orange {
    public android.os.Handler handler;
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
    private Object ocfg;
    public Object getOcfg() {
        return ocfg;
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

        public static class MethodType {
            public int ordinal() {
                return 0;
            }
            public static com.yunos.tvhelper.support.biz.orange.Orange.MyHandler.MethodType[] values() {
                return null;
            }
        }
    }
}
