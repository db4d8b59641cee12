package com.youku.danmaku.data.vo;

/**
 * Colour chosen for a danmaku to send: one colour, or a gradient given by several.
 */
public class ColorModel {
    public int mColor;
    public int[] mColorArr;
}
