package com.youku.oneadsdk.model.monitor;

import java.io.Serializable;

/**
 * One monitor url of an ad, bound by fastjson: the url, when to send it (seconds into the ad for
 * position monitors) and which exposer sends it (0 the default one).
 */
public class ExposureInfo implements Serializable {
    private String monitorUrl;
    private int sendTime;
    private int sendSdk;

    public String getMonitorUrl() { return monitorUrl; }
    public void setMonitorUrl(String monitorUrl) { this.monitorUrl = monitorUrl; }
    public int getSendTime() { return sendTime; }
    public void setSendTime(int sendTime) { this.sendTime = sendTime; }
    public int getSendSdk() { return sendSdk; }
    public void setSendSdk(int sendSdk) { this.sendSdk = sendSdk; }
}
