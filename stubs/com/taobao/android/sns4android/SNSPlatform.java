// Stand-in for the Taobao social sign-in SDK (com.taobao.android.sns4android): the sign-in platforms.
package com.taobao.android.sns4android;

public enum SNSPlatform {
    PLATFORM_QQ("qq"),
    PLATFORM_TAOBAO("taobao"),
    PLATFORM_WEIBO("weibo"),
    PLATFORM_ALIPAY("alipay3"),
    PLATFORM_WEIXIN("weixin"),
    PLATFORM_HUAWEI("huawei"),
    PLATFORM_HONOR("honor");

    private final String platform;

    SNSPlatform(String platform) {
        this.platform = platform;
    }

    /** The platform's short name. */
    public String getPlatform() {
        return platform;
    }
}
