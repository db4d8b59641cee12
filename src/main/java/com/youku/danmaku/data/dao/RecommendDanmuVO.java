package com.youku.danmaku.data.dao;

/** A danmaku text the server recommends for quick sending. */
public class RecommendDanmuVO {
    public String text;
}
