package com.youku.v2.home.page.data.pom;

public class ToolBarIconBean {
    public boolean allowSkinChange;
    public String icon;
    public Object isLocalImage;
    public com.youku.arch.pom.base.ReportExtend reportExtend;
    public String title;
    public String type;
    public String url;
}
