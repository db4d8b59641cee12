package com.youku.newdetail.data;

/**
 * The atmosphere of the player ("player"): the colours of its progress bar, buttons, text shadow
 * and masks, the progress thumb image, and the campaign's id and title. Colours are "#RRGGBB"
 * strings as the response gives them.
 */
public class PlayerAtmoData extends BaseAtmosphereData {
    public String playerProgressBarStartColor;
    public String playerProgressBarEndColor;
    public String playerProgressBarSelectColor;
    public String playerThumbImgUrl;
    public String playerButtonColor;
    public String playerTextShadowColor;
    public String playerMaskColor;
    public String playerBottomMaskColor;
    public String playerButtonBackgroundColor;
    public String playerButtonExtraColor;
    public String atmoId;
    public String atmoTitle;
}
