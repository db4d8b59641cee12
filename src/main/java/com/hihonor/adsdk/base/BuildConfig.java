package com.hihonor.adsdk.base;

/**
 * 广告adsbase工程配置文件
 *
 */
public final class BuildConfig {
    /**
     * 是否为monkey 工具运行
     */
    public static final boolean isMonkey = false;

    /**
     * Whether it is the assembly package of the union SDK aar
     */
    public static final boolean isAssembleUnionAAR = true;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.base";

    public static final boolean SUPPORT_SEND_BOX = false;

    public static final boolean DEBUG = !BuildConfig.RELEASE_VERSION;

    public static final String SDK_VERSION = "1.0.18.300";

    public static final String SDK_VERSION_CODE = "10018300";

    public static final boolean RELEASE_VERSION = true;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "env_prod";

    public static final boolean isDebugProguard = true;
}
