package app.detail.option.share;

import app.state.StateHolder;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * Hears how a share of the detail page ended; it keeps the shared video's state (its vid, and
 * whether its custom share info was left out).
 */
public class ShareResultListener implements IShareCallback {
    public final StateHolder shareState;

    public ShareResultListener(StateHolder shareState) {
        this.shareState = shareState;
    }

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
