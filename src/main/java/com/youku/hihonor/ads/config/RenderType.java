package com.youku.hihonor.ads.config;

/**
 * 渲染类型
 */
public @interface RenderType {
    /**
     * 模板
     */
    int TEMPLATE = 0;

    /**
     * 自渲染
     */
    int SELF = 1;
}
