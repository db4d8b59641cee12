package com.youku.hihonor.ads.config;

/**
 * 横幅类型
 */
public @interface BannerType {
    /**
     * 默认
     */
    int DEFAULT = 0;

    /**
     * 图文
     */
    int PICTURE = 1;
}
