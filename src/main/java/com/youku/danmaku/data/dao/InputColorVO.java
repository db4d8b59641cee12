package com.youku.danmaku.data.dao;

/** A text colour offered in the input panel: its value ("#RRGGBB") and the parsed colour. */
public class InputColorVO {
    public String value;
    public int mColor;
}
