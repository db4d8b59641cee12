package com.youku.usercenter.business.uc.component.cinema.item.data;

import app.home.util.HomeUtils;

/**
 * State of the user centre's download card, from the downloads the card looks at: the card shows
 * the one of highest priority. Each state has its card animation (jsonUrl, a Lottie file from the
 * user-centre config "cache_anim_&lt;state&gt;"; empty keeps the cover) and the tip the card shows
 * with it (showTipsInfo, the count of downloads, set while computing).
 */
public enum CacheEnumState {
    CACHE_DOWNLOADING(2),
    CACHE_COMPLETE(1),
    CACHE_PAUSING(3),
    CACHE_FAILED(4),
    CACHE_RESUMED(5),
    NORMAL(0);

    public final int priority;
    public String showTipsInfo;
    public final String jsonUrl;

    CacheEnumState(int priority) {
        this.priority = priority;
        this.jsonUrl = HomeUtils.getOrangeConfigValue("android_usercenter_config_v2",
                "cache_anim_" + name().toLowerCase(java.util.Locale.ROOT), "");
    }
}
