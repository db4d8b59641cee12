package com.youku.oneadsdk;

import ad.analytics.UtAnalyticsSender;
import ad.request.RequestTag;
import ad.task.AdTaskRunner;

/**
 * Settings the ad SDK is started with: the app's ids, the network adapters for requests and for
 * exposures, the tracker, the executor for background work and whether exposures that fail are
 * kept to be sent later. The setters chain.
 */
public class AdSdkConfig {

    /** How exposures are sent: through which adapter, and whether failed ones are kept. */
    public static class ExposeConfig {
        public RequestTag target;
        public boolean enabled;
    }

    private boolean debugMode;
    private String appSite;
    private String appPid;
    private int deviceType;
    private boolean useHttps;
    private boolean logEnable;
    private UtAnalyticsSender userTracker;
    private RequestTag requestNetAdapter;
    private AdTaskRunner threadExecuter;
    private final ExposeConfig exposeConfig = new ExposeConfig();

    public AdSdkConfig setDebugMode(boolean debugMode) { this.debugMode = debugMode; return this; }
    public boolean isDebugMode() { return debugMode; }
    public AdSdkConfig setAppSite(String appSite) { this.appSite = appSite; return this; }
    public String getAppSite() { return appSite; }
    public AdSdkConfig setAppPid(String appPid) { this.appPid = appPid; return this; }
    public String getAppPid() { return appPid; }
    public AdSdkConfig setDeviceType(int deviceType) { this.deviceType = deviceType; return this; }
    public int getDeviceType() { return deviceType; }
    public AdSdkConfig setUseHttps(boolean useHttps) { this.useHttps = useHttps; return this; }
    public boolean isUseHttps() { return useHttps; }
    public AdSdkConfig setLogEnable(boolean logEnable) { this.logEnable = logEnable; return this; }
    public boolean isLogEnable() { return logEnable; }
    public AdSdkConfig setUserTrackerImpl(UtAnalyticsSender tracker) { this.userTracker = tracker; return this; }
    public UtAnalyticsSender getUserTrackerImpl() { return userTracker; }
    public AdSdkConfig setRequestNetAdapter(RequestTag adapter) { this.requestNetAdapter = adapter; return this; }
    public RequestTag getRequestNetAdapter() { return requestNetAdapter; }
    public AdSdkConfig setExposeNetAdapter(RequestTag adapter) { exposeConfig.target = adapter; return this; }
    public AdSdkConfig setOfflineExposeEnabled(boolean enabled) { exposeConfig.enabled = enabled; return this; }
    public ExposeConfig getExposeConfig() { return exposeConfig; }
    public AdSdkConfig setThreadExecuter(AdTaskRunner executer) { this.threadExecuter = executer; return this; }
    public AdTaskRunner getThreadExecuter() { return threadExecuter; }

    /** Set when the ad SDK runs inside another company's app: requests then carry its client id and channel code. */
    private boolean thirdPartyApp;
    private String clientId;
    private String cCode;
    public AdSdkConfig setThirdPartyApp(boolean thirdPartyApp) { this.thirdPartyApp = thirdPartyApp; return this; }
    public boolean isThirdPartyApp() { return thirdPartyApp; }
    public AdSdkConfig setClientId(String clientId) { this.clientId = clientId; return this; }
    public String getClientId() { return clientId; }
    public AdSdkConfig setCCode(String cCode) { this.cCode = cCode; return this; }
    public String getCCode() { return cCode; }

    @Override
    public String toString() {
        return "AdSdkConfig{appSite=" + appSite + ", appPid=" + appPid + ", deviceType=" + deviceType
                + ", offlineExpose=" + exposeConfig.enabled + ", https=" + useHttps + "}";
    }
}
