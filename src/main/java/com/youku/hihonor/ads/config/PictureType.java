package com.youku.hihonor.ads.config;

/**
 * 图文类型
 */
public @interface PictureType {
    /**
     * 小图
     */
    int SMALL = 0;

    /**
     * 大图
     */
    int BIG = 1;

    /**
     * 信息流
     */
    int FEED = 2;
}
