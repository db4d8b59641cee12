/*
 * Handles a share-target tap in a FeedMoreDialog by building a ShareInfo from the dialog's current
 * item, sending it through IShareManager to the open platform named in platformConfig, and then
 * dismissing the dialog. The item is shared either as a show, using the recommended-show data, or
 * as a video, using the item's own fields. For WeChat, a mini-program path switches the output
 * type.
 */
package app.feed.menu;

import android.text.TextUtils;
import android.view.View;

import app.platform.service.api.ui.ToastUtil2;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import app.openplatform.info.OpenPlatformShare;
import app.share.model.platform.OpenPlatformInfo;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareClickListener implements View.OnClickListener {
    public final FeedMoreDialog dialog;
    public final OpenPlatformInfo platformConfig;

    public final IShareManager shareManager;

    public ShareClickListener(FeedMoreDialog dialog, OpenPlatformInfo platformConfig,
                              IShareManager shareManager) {
        this.dialog = dialog;
        this.platformConfig = platformConfig;
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the dialog has clicks disabled, and the dialog stays open.
        if (!dialog.clickEnabled) {
            return;
        }
        // Without network only a toast is shown, and the dialog is left open.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(v.getContext().getString(R.string.channel_feed_tips_no_network));
            return;
        }
        FeedMoreDialog.FooterCallback callback = dialog.footerCallback;
        final ShareInfo shareInfo = new ShareInfo();
        // The share source is the dialog's, so the dialog and the ShareInfo hold the same value.
        shareInfo.shareSource = dialog.shareFrom;
        // Show mode uses the dialog's show or live id; otherwise the id is the video id at index 0
        // of the dialog's component.
        shareInfo.contentId = dialog.useShowId ? dialog.getShowLiveId() : FeedUtils.getVidAt(
            dialog.component, 0);

        shareInfo.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
        String title;
        // Show mode takes only the recommended show's title; video mode prefers the item's own
        // title and falls back to the recommended show's. Both fall back to an empty string.
        if (dialog.useShowId) {
            title = dialog.itemValue.showRecommend != null ? dialog.itemValue.showRecommend.title : "";
        } else {
            title = !TextUtils.isEmpty(dialog.itemValue.title) ? dialog.itemValue.title :
                    (dialog.itemValue.showRecommend != null ? dialog.itemValue.showRecommend.title : "");
        }
        shareInfo.title = title;
        shareInfo.description = "";
        // Show mode uses a non-empty shareLink, else the extra value of the recommended show's
        // action, and with neither the url keeps ShareInfo's own value. Video mode uses shareLink
        // whenever it is non-null, even if empty, else the dialog's play link.
        if (dialog.useShowId) {
            if (!TextUtils.isEmpty(dialog.itemValue.shareLink)) {
                shareInfo.url = dialog.itemValue.shareLink;
            } else if (dialog.itemValue.showRecommend != null) {
                shareInfo.url = DebugModule.getExtraValue(dialog.itemValue.showRecommend.action);
            }
        } else {
            shareInfo.url = dialog.itemValue.shareLink == null ? dialog.createPlayLink() : dialog.itemValue.shareLink;
        }
        shareInfo.imageUrl = FeedUtils.getImageUrl(dialog.itemValue);
        // 微信分享: 有小程序页面路径时以小程序形式分享
        if (dialog.enableTrack && platformConfig != null
                && ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN == platformConfig.platform.openPlatformId) {
            OpenPlatformShare platformShare = new OpenPlatformShare();
            String shareFrom = dialog.miniProgramPath;
            ShareInfo.SHARE_CONTENT_OUTPUT_TYPE type = shareInfo.contentOutputType;
            if (TextUtils.isEmpty(shareFrom)) {
                final String vid = dialog.useShowId ? null : FeedUtils.getVid(dialog.itemValue);
                shareFrom = TextUtils.isEmpty(vid) ? null :
                        MiscUtils.concat("pages/play/play?souce=youkuapp&videoId=", vid);
            }
            platformShare.shareUrl = shareFrom;
            if (TextUtils.isEmpty(shareFrom)) {
                platformShare = null;
            } else {
                type = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_MINIPROGRAM;
            }
            shareInfo.contentOutputType = type;
            shareInfo.openPlatformShare = platformShare;
        }
        // platformConfig is dereferenced here without the null check used above, so it must be
        // non-null.
        shareManager.shareToOpenPlatform(dialog.activity, shareInfo, null,
            platformConfig.platform.openPlatformId);

        // Dismissed only after the share is handed off; the early returns above keep the dialog
        // open.
        dialog.dismiss();
    }
}
