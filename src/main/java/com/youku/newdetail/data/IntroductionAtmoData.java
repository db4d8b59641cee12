package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the introduction card ("10009"): the background image it shows. A page with
 * one supports the solo (immersive introduction) look.
 */
public class IntroductionAtmoData extends BaseAtmosphereData {
    public String bgUrl;
    /** The title picture that stands in for the title text, its width/height ratio. */
    public String titleImg;
    public float titleImgRatio;
    /** The colour of the card's subtitles ("#RRGGBB"), and of its title (a colour int; -1 unset). */
    public String subTileColor;
    public Integer titleColor;

    public String getBgUrl() {
        return bgUrl;
    }

    public boolean hasBgUrl() {
        return !TextUtils.isEmpty(bgUrl);
    }
}
