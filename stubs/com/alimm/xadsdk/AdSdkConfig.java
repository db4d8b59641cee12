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
    public AdSdkConfig setAppPid(String appPid) {
        this.appPid = appPid;
        return this;
    }
    private String appSite;
    public String getAppSite() {
        return appSite;
    }
    public AdSdkConfig setAppSite(String appSite) {
        this.appSite = appSite;
        return this;
    }
    private boolean debugMode;
    public boolean isDebugMode() {
        return debugMode;
    }
    public AdSdkConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
    /** 0 for a phone, 1 for a TV box. */
    private int deviceType;
    public int getDeviceType() {
        return deviceType;
    }
    public AdSdkConfig setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }
    private boolean useHttps;
    public boolean isUseHttps() {
        return useHttps;
    }
    public AdSdkConfig setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
        return this;
    }
    private app.ad.request.AdRequest requestNetAdapter;
    public app.ad.request.AdRequest getRequestNetAdapter() {
        return requestNetAdapter;
    }
    public AdSdkConfig setRequestNetAdapter(app.ad.request.AdRequest adapter) {
        this.requestNetAdapter = adapter;
        return this;
    }
    /** The client that sends exposure monitors: it becomes the expose config's client. */
    public AdSdkConfig setExposeNetAdapter(app.ad.request.AdRequest adapter) {
        this.exposeConfig.client = adapter;
        return this;
    }
    private final ad.offline.expose.ExposeConfig exposeConfig = new ad.offline.expose.ExposeConfig();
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
    public AdSdkConfig setUserTrackerImpl(app.ad.trace.TraceSink tracker) {
        this.userTrackerImpl = tracker;
        return this;
    }
}
