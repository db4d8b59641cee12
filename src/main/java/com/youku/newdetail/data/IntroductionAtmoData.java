package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the introduction card ("10009"): the background image it shows. A page with
 * one supports the solo (immersive introduction) look.
 */
public class IntroductionAtmoData extends BaseAtmosphereData {
    public String bgUrl;

    public boolean hasBgUrl() {
        return !TextUtils.isEmpty(bgUrl);
    }
}
