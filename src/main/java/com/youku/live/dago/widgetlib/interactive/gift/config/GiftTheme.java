package com.youku.live.dago.widgetlib.interactive.gift.config;

/**
 * The colours the gift board paints with, taken from the room's theme options (main_0..main_2).
 * A colour of 0 means the theme sets none and the view keeps its own.
 */
public class GiftTheme {
    /** theme colour (main_0) */
    public int themeColor;
    /** text colour on the theme (main_0) */
    public int themeTextColor;
    /** gradient start of the giant send button (main_1) */
    public int btnGiantStartColor;
    /** gradient end of the giant send button (main_2) */
    public int btnGiantEndColor;
    /** background of the giant button's progress: the theme colour at 0.8 alpha */
    public int btnGiantProgressBgColor;
}
