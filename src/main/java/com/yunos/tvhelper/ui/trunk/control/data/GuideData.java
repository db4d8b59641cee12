package com.yunos.tvhelper.ui.trunk.control.data;

public class GuideData {
    public String picUrl;
    public Object report;
    public Object uri;
}
