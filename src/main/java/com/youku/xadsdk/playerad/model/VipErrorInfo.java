package com.youku.xadsdk.playerad.model;

public class VipErrorInfo {
    /** The pay answer's ad text (tips), its action text (link tips) and the link it opens. */
    public VipErrorInfo(String tips, String linkTips, String link) {
        this.tips = tips;
        this.linkTips = linkTips;
        this.link = link;
    }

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
