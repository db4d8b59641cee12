// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class MonitorInfo {
    private String sdk;
    public String getSdk() {
        return sdk;
    }
    private int time;
    public int getTime() {
        return time;
    }
    private String url;
    public String getUrl() {
        return url;
    }
}
