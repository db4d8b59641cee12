package app.share.callback;

import com.youku.share.sdk.shareinterface.ShareInfo;

import app.share.channel.ShareListener;

/** Told how a share to an open platform ended. */
public interface ShareCallback extends ShareListener {
    void onShareSuccess(ShareInfo.SHARE_OPENPLATFORM_ID platformId);

    void onShareFail(ShareInfo.SHARE_OPENPLATFORM_ID platformId);

    void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID platformId);
}
