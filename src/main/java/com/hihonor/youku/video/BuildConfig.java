package com.hihonor.youku.video;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hihonor.youku.video";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 345240627;
    public static final String VERSION_NAME = "11.0.43.345240627";
    public static final boolean redeemDebug = false;

    public static final boolean daldefen = false;
    public static final boolean hiAnalyticsTest = false;

    public static final boolean needDataFilter = false;
    public static final boolean isFullApp = true;
    // enable youkuAppbundle
    public static final boolean YKAppbundleEnable = true;
    public static final long launchTime = 0L;
    public static final String multiAppType = "hihonor";
    public static final boolean noAd = false;

    /**
     * 是默认打包的pid呢？
     */
    public static final boolean isPidDefault = false;
}
