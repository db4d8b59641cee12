package app.detail.feature.share;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * Callback of a share of the detail page's video.
 */
public class ShareCallback implements IShareCallback {
    public final ShareHelper shareHelper;

    public ShareCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    // 分享结果无需处理
    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
    }
}
