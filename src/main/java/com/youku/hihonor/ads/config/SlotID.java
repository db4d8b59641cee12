/*
 * Enumerates ad slots, each holding two id strings. youku() returns the first unchanged. honor()
 * returns the second, except in a debug build, where a system property can replace it.
 */
package com.youku.hihonor.ads.config;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;

/**
 * 广告位ID
 */
public enum SlotID {
    /**
     * 开屏
     */
    SPLASH("honor_12", "YOUR_SPLASH_SLOT_ID"),

    /**
     * 首页-信息流-小
     */
    HOME_SMALL("honor_home.feed_xg_1", "YOUR_HOME_SMALL_SLOT_ID"),

    /**
     * 首页-信息流-大
     */
    HOME_BIG("honor_home.card_px_6", "YOUR_HOME_BIG_SLOT_ID"),

    /**
     * 频道页-信息流-小
     */
    CHANNEL_SMALL("honor_channel.feed_xg_2", "YOUR_CHANNEL_SMALL_SLOT_ID"),

    /**
     * 详情页-信息流-小
     */
    DETAIL_SMALL("honor_play.feed_xg_3", "YOUR_DETAIL_SMALL_SLOT_ID"),

    /**
     * 信息流
     */
    FEED("honor_play.flow_xg_7", "YOUR_FEED_SLOT_ID"),

    /**
     * 详情页-banner横幅
     */
    DETAIL_BANNER("honor_play.banner_px_5", "YOUR_DETAIL_BANNER_SLOT_ID"),

    /**
     * 首页-banner横幅
     */
    HOME_BANNER("honor_home.center2_px_8", "YOUR_HOME_BANNER_SLOT_ID"),

    /**
     * 个人中心-banner横幅
     */
    USER_CENTER_BANNER("honor_personal.center_xg_4", "YOUR_USER_CENTER_BANNER_SLOT_ID");

    /**
     * 本应用的广告位ID
     */
    private final String youku;

    /**
     * 广告平台的广告位ID
     */
    private final String honor;

    SlotID(String youku, String honor) {
        this.youku = youku;
        this.honor = honor;
    }

    public String honor() {
        if (DebugConfig.isDebug()) {
            // The property is read with a null default; TextUtils.isEmpty treats a null result as
            // empty, so no override applies.
            final String slot = FeedPlayerUtils.getSystemProperty("debug.honor.slot.id",null);
            // The override is used only when it is non-empty and longer than five characters; a
            // four-character value, for example, is ignored and the configured id is returned.
            if (!TextUtils.isEmpty(slot) && slot.length() > 5) {
                return slot;
            }
        }
        return honor;
    }

    public String youku() {
        return youku;
    }
}
