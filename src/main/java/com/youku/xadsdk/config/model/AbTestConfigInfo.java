package com.youku.xadsdk.config.model;

public class AbTestConfigInfo {
    /** Ids of the switches turned on for this device. */
    private java.util.List<String> switchList;
    public java.util.List<String> getSwitchList() {
        return switchList;
    }
    public void setSwitchList(java.util.List<String> switchList) {
        this.switchList = switchList;
    }
    private int webViewType;
    public int getWebViewType() {
        return webViewType;
    }
}
