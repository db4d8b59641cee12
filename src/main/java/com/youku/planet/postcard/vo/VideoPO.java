package com.youku.planet.postcard.vo;

public class VideoPO {
    public Object code;
    public Object cover;
    public Object id;
    public Object jumpUrls;
    public long seconds;
}
