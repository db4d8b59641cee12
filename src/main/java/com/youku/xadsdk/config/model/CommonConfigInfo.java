package com.youku.xadsdk.config.model;

public class CommonConfigInfo {
    private int authType;
    public int getAuthType() {
        return authType;
    }
    private long clickIntervalTime;
    public long getClickIntervalTime() {
        return clickIntervalTime;
    }
    private boolean disableUpdateBidList;
    public boolean getDisableUpdateBidList() {
        return disableUpdateBidList;
    }
    private boolean enableInternalDownloader;
    public boolean getEnableInternalDownloader() {
        return enableInternalDownloader;
    }
    private boolean enablePreview;
    public boolean getEnablePreview() {
        return enablePreview;
    }
    private boolean enableWebViewKuping;
    public boolean getEnableWebViewKuping() {
        return enableWebViewKuping;
    }
    private int hitTestTime;
    public int getHitTestTime() {
        return hitTestTime;
    }
    private int politicsDisableMethod;
    public int getPoliticsDisableMethod() {
        return politicsDisableMethod;
    }
    private String politicsKey;
    public String getPoliticsKey() {
        return politicsKey;
    }
    private int popDuration;
    public int getPopDuration() {
        return popDuration;
    }
    /** Lets the remote config json (parsed by ConfigStore) set the pop's countdown seconds. */
    public void setPopDuration(int popDuration) {
        this.popDuration = popDuration;
    }
}
