/*
 * Holds one corner label as read from the item's "subscript" JSON: placement code, margins, size,
 * kind, image address, text and styling. The three color fields stay as strings and are turned
 * into color ints only when read, all through the same helper.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.model;

import android.graphics.Color;
import android.text.TextUtils;

import app.log3.ColorParser;

import java.io.Serializable;

public class LFSubscriptModel implements Serializable {
    private String borderColor;     // 边框颜色
    private String bc;              // 背景色
    private String tc;              // 文字颜色
    public int position;
    public int te;
    public int le;
    public int re;
    public int be;
    public int w;
    public int h;
    public int cornersRadius;
    public int borderSize;
    public int type;                //  1图片角标  2文案角标  4带图的文字角标
    public String androidContent;   //  图片地址
    public String iosContent;
    public String text;             //  文案  type为2 与4类型才有
    public boolean bold;            //  文案是否是粗体    type为2 与4类型才有
    public int ts;                  //  文字大小      type为2 与4类型才有

    public int getBc() {
        return getColorString(bc);
    }

    public int getTc() {
        return getColorString(tc);
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderColor() {
        return getColorString(borderColor);
    }

    /**
     * Turns a stored color string into an ARGB int: null or empty gives Color.WHITE, and a leading
     * 0x or 0X is replaced by # before ColorParser parses it, so "0xFF3300" is parsed as
     * "#FF3300".
     */
    private int getColorString(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }
        return ColorParser.parseColor(color.replaceAll("^0[x|X]", "#"));
    }
}
