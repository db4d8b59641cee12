package app.share.channel;

import android.content.Context;

import com.youku.share.sdk.shareinterface.ShareInfo;

import app.share.callback.ShareCallback;
import app.share.model.ShareItem;
import app.share.model.SharePlatformItem;
import app.share.model.ShareParams;
import lib.app.share.ui.ShareBaseActivity;

/**
 * A share channel listed in a share panel: the platform item its button shows. A platform's
 * channel (QQ, Qzone, ...) builds its own button (buildShareItem) and shares to its platform.
 */
public class ShareChannel {

    /** The platform this channel shares to; null leaves the channel's button unbound. */
    public SharePlatformItem platformItem;
    /** The app's context, for the channel's strings and services. */
    public Context appContext;
    /** The platform this channel shares to (the same item as platformItem). */
    public SharePlatformItem channelInfo;

    public ShareChannel(SharePlatformItem platformItem) {
        this.platformItem = platformItem;
        this.channelInfo = platformItem;
        this.appContext = app.core.debug.api.config.DebugConfig.getAppContext();
    }

    /** A platform's channel: its button is the one buildShareItem builds. */
    public ShareChannel() {
        this.appContext = app.core.debug.api.config.DebugConfig.getAppContext();
        this.platformItem = buildShareItem();
        this.channelInfo = platformItem;
    }

    /** The channel's button; a channel made from its platform item shows that item. */
    public ShareItem buildShareItem() {
        if (platformItem == null || platformItem.info == null) {
            return null;
        }
        return new ShareItem(platformItem.platformId, platformItem.info.iconRes, platformItem.info.name);
    }

    /**
     * Shares the info to the channel's platform; true when the share was started. A channel that
     * has no platform of its own can't share: the listener hears of the failure.
     */
    public boolean share(Context context, ShareInfo info, ShareParams params, ShareListener listener) {
        if (listener instanceof ShareCallback && channelInfo != null) {
            ((ShareCallback) listener).onShareFail(channelInfo.platformId);
        }
        return false;
    }

    /** Opens the platform's app; false when the channel has none to open. */
    public boolean openApp(Context context, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        return false;
    }

    /** The share is a picture (not a page, video or mini program). */
    public boolean isImageContent(ShareInfo info) {
        return info != null && (info.contentOutputType == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE
                || info.outputType == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE);
    }

    /** Leaves the prepared share for the callback page the channel starts next. */
    public void setPendingAction(ShareActionHost.ShareAction action) {
        ShareActionHost.setPendingAction(action);
    }

    /** The listener the callback page hands the platform's answer to. */
    public void setUiListener(share.api.ShareResultListener listener) {
        ShareBaseActivity.setShareTarget(listener);
    }
}
