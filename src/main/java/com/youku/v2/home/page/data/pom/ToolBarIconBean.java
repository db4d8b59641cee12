package com.youku.v2.home.page.data.pom;

public class ToolBarIconBean {
    public Object allowSkinChange;
    public String icon;
    public Object isLocalImage;
    public Object reportExtend;
    public Object title;
    public String type;
    public Object url;
}
