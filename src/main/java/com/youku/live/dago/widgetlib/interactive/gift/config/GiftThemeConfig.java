package com.youku.live.dago.widgetlib.interactive.gift.config;

/** The shared default gift theme, used when the room gives no theme options. */
public class GiftThemeConfig {
    /** No theme colours set: every view keeps its own colours. */
    public static GiftTheme giftTheme = new GiftTheme();
}
