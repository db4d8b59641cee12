package com.youku.danmaku.data.dao;

/** The input panel's activity profile: its picture, its type and its extra JSON (e.g. a prop). */
public class HdProfileVO {
    public String url;
    public int type;
    public String ext;
}
