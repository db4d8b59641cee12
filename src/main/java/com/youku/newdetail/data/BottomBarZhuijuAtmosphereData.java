package com.youku.newdetail.data;

/**
 * The atmosphere of the bottom bar's binge-watch (zhui) button: its background color.
 */
public class BottomBarZhuijuAtmosphereData extends BaseAtmosphereData {
    public String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
