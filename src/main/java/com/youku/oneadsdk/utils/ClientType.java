package com.youku.oneadsdk.utils;

/**
 * The app an ad SDK runs in, told by its package name.
 */
public enum ClientType {
    YOUKU,
    LAIFENG,
    YOUKU_HWBAIPAI,
    DAMAI,
    TUDOU,
    GOOGLE,
    HONOR_BAIPAI,
    OTHER
}
