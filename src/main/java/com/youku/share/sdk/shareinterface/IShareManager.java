package com.youku.share.sdk.shareinterface;

public class IShareManager {
    public Object getOpenPlatformInfoList(String p0) {
        return null;
    }
    public Object getOpenPlatformInfoList(String p0, com.youku.share.sdk.shareinterface.ShareInfo.SHARE_SOURCE_ID p1) {
        return null;
    }
    public java.util.List getOpenPlatformInfoList(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE p0) {
        return null;
    }
}
