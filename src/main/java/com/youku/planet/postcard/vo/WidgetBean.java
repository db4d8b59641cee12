package com.youku.planet.postcard.vo;

public class WidgetBean {
    public String iconImg;
}
