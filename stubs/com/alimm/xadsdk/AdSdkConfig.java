// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk;

public class AdSdkConfig {
    private String appName;
    public String getAppName() {
        return appName;
    }
    private String appPid;
    public String getAppPid() {
        return appPid;
    }
    private String appSite;
    public String getAppSite() {
        return appSite;
    }
    private ad.offline.expose.ExposeConfig exposeConfig;
    public ad.offline.expose.ExposeConfig getExposeConfig() {
        return exposeConfig;
    }
    private String license;
    public String getLicense() {
        return license;
    }
    private boolean needGetIpv4;
    public boolean getNeedGetIpv4() {
        return needGetIpv4;
    }
    private app.ad.trace.TraceSink userTrackerImpl;
    public app.ad.trace.TraceSink getUserTrackerImpl() {
        return userTrackerImpl;
    }
}
