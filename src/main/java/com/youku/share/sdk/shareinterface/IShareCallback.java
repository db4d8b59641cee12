package com.youku.share.sdk.shareinterface;

/** Told how a share handed to {@link IShareManager#shareToOpenPlatform} ended. */
public interface IShareCallback {
    void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId);

    void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId);

    void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId);
}
