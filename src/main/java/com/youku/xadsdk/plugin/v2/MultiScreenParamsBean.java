/*
 * Mutable holder for the display settings of a multi-screen view: background image, background
 * color, right-side width, default close text and a Fragment. Values are only stored and returned,
 * with no checks, and fields left unset stay 0 or null.
 */
package com.youku.xadsdk.plugin.v2;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class MultiScreenParamsBean implements Serializable {

    /**
     * 背景图片地址
     */
    private String backgroundImg;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    /**
     * Stays 0 until set; no unit or range is enforced here.
     */
    private int rightWidth;

    private String defaultCloseText;

    /**
     * Kept as a plain reference to the caller's Fragment, so the same instance is returned by
     * getFragment.
     */
    private Fragment fragment;

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setDefaultCloseText(String defaultCloseText) {
        this.defaultCloseText = defaultCloseText;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getRightWidth() {
        return rightWidth;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getDefaultCloseText() {
        return defaultCloseText;
    }

    /**
     * Lists fields in a different order from their declarations, and the fragment appears through
     * its own toString, or null.
     */
    @Override
    public String toString() {
        return "MultiScreenParamsBean{" +
                "rightWidth=" + rightWidth +
                ", fragment=" + fragment +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", defaultCloseText='" + defaultCloseText + '\'' +
                '}';
    }
}
