package com.youku.danmaku.data.dao;

/**
 * A skin the user can send danmaku with: type 1 is a cosplay role (its title prefixes the text),
 * type 2 a colour.
 */
public class DanmuSkinItemVO {
    public long id;
    public int type;
    public int color;
    public String icon;
    public String title;
}
