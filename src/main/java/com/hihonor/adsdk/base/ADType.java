package com.hihonor.adsdk.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ADType {

    /**
     * 原生广告类型
     */
    int NATIVE_TYPE = 0;

    /**
     * banner广告类型
     */
    int BANNER_TYPE = 1;

    /**
     * 大卡广告类型
     */
    int PIC_TEXT = 2;

    /**
     * 开屏广告类型
     */
    int SPLASH = 3;

    /**
     * 激励视频广告类型
     */
    int REWARD_VIDEO = 4;

    /**
     * 插屏广告类型
     */
    int INTERSTITIAL = 5;

    /**
     * 文本广告类型
     */
    int SUPER_TEXT = 6;

}
