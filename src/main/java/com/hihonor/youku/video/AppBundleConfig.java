/*
 * Constants for the app bundle: an id, the version name taken from BuildConfig, a default
 * split-info version derived from it, and the names of the dynamic feature modules.
 */
package com.hihonor.youku.video;

/**
 * 动态特性list
 */
public final class AppBundleConfig {
    public static final String youkuAppBundleId = "ykab20210701";

    // 版本号信息
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    /**
     * The suffix is appended to the build's version name, so "11.0.43.345240627" becomes
     * "11.0.43.345240627_1.0.0".
     */
    public static final String DEFAULT_SPLIT_INFO_VERSION = BuildConfig.VERSION_NAME + "_1.0.0";

    public static final String[] DYNAMIC_FEATURES = {
            "YKMotou",
            "miniappinside",
            "YKRPSdk",
            "CloudDisk2",
            "TBLiveSdk4YouKu_SDK",
            "UploadManagerAAR",
            "youku_child_mode",
            "multi_image_selector",
            "Ribut_Android",
            "ykwoodpecker_android_container",
            "GraphBiz"};

    // split信息
    public static final boolean QIGSAW_MODE = true;
}
