package com.youku.danmaku.data.dao;

/** The resources of a danmaku prop: the animation played with a danmaku sent with it. */
public class DanmuPropsResourceVO {
    public String animationUrl;
}
