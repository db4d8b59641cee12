package app.share.dialog;

import android.app.Activity;

import ad.weex.share.sdk.action.ShareClickGuard;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * Shares a content straight to one platform (WeChat, Weibo, ...) through the share manager, which
 * opens that platform's share page; shareCallback hears the result.
 */
public class ShareDialog {
    public final Activity activity;
    public final ShareInfo shareInfo;
    public final ShareInfo.SHARE_OPENPLATFORM_ID platformId;
    public IShareCallback shareCallback;

    public ShareDialog(Activity activity, ShareInfo shareInfo, IShareCallback shareCallback, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.shareCallback = shareCallback;
        this.platformId = platformId;
    }

    public void show() {
        new ShareClickGuard().shareToOpenPlatform(activity, shareInfo, shareCallback, platformId);
    }
}
