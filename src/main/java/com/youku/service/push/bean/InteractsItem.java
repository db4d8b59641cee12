package com.youku.service.push.bean;

/** One interaction of a live room shown in the trumpet's marquee. */
public class InteractsItem {
    public String title;
}
