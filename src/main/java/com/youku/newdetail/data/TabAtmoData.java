package com.youku.newdetail.data;

/**
 * The atmosphere of the tab bar ("tab"): its background color in the light and the dark theme,
 * and the colors the danmaku panel under it takes.
 */
public class TabAtmoData extends BaseAtmosphereData {
    public String backgroundColor;
    public String darkBackgroundColor;
    public String danmuBackgroundColor;
    public String danmuTextColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
