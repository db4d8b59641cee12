package com.youku.planet.postcard.vo;

public class AudioBean {
    public int audioLength;
    public String content;
}
