package com.youku.homebottomnav.entity;

import android.graphics.drawable.Drawable;

/**
 * The selected and unselected icons of a bottom tab, keyed by the tab's type.
 */
public class TabImageBean {
    public String type;
    public Drawable selectIcon;
    public Drawable unSelectIcon;
    public boolean isBigIcon;
}
