package com.youku.xadsdk.playerad.model;

public class VipErrorInfo {
    private String link;
    public String getLink() {
        return link;
    }
    private String linkTips;
    public String getLinkTips() {
        return linkTips;
    }
    private String tips;
    public String getTips() {
        return tips;
    }
}
