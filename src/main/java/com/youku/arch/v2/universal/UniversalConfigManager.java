package com.youku.arch.v2.universal;

/**
 * 通用配置：所有页面共用的一份，由页面在未关闭时挂到自己的ConfigManager上。
 */
public class UniversalConfigManager {

    private static final UniversalConfigManager INSTANCE = new UniversalConfigManager();

    public static UniversalConfigManager getInstance() {
        return INSTANCE;
    }

    /** Same as {@link #getInstance()}. */
    public static UniversalConfigManager i() {
        return INSTANCE;
    }
}
