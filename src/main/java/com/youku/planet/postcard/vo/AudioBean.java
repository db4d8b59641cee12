package com.youku.planet.postcard.vo;

public class AudioBean {
    public Object audioLength;
    public String content;
}
