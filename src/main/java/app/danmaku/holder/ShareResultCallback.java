package app.danmaku.holder;

import android.app.Activity;

import com.youku.danmaku.data.dao.DanmakuShareParamsData;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.log3.Logger2;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.share.model.platform.OpenPlatformInfo;

/**
 * The out-of-app share image is made: hands it to the share SDK for the chosen platform, with the
 * video's share texts, and reports a completed share.
 */
public class ShareResultCallback implements AsyncTaskHelper.ResultMapper {
    public final DanmakuSharePlugin plugin;
    public final OpenPlatformInfo openInfo;

    public ShareResultCallback(DanmakuSharePlugin plugin, OpenPlatformInfo openInfo) {
        this.plugin = plugin;
        this.openInfo = openInfo;
    }

    @Override
    public ImageResult map(ImageResult result) {
        final Activity activity = plugin.mPlayerContext == null ? null : plugin.mPlayerContext.getActivity();
        if (activity == null) {
            Logger2.logVerbose("DanmakuSharePlugin", "shareOutStation() - no activity, do nothing");
            return result;
        }
        final ShareInfo shareInfo = new ShareInfo();
        DanmakuShareParamsData params = plugin.shareParamsData;
        shareInfo.title = params != null && params.title != null ? params.title : plugin.titleShort;
        shareInfo.description = params != null && params.description != null ? params.description : plugin.titleLong;
        shareInfo.url = params != null ? params.url : null;
        shareInfo.imageUrl = plugin.outStationSharePath;
        shareInfo.videoId = plugin.videoId;
        shareInfo.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE;
        shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DETAILPAGE;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new IShareManager().shareToOpenPlatform(activity, shareInfo, new IShareCallback() {
                    @Override
                    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                        DanmakuSharePlugin.reportShareSuccess(plugin, openInfo);
                    }

                    @Override
                    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                        Logger2.logVerbose("DanmakuSharePlugin", "onShareCancel() - " + openPlatformId);
                    }

                    @Override
                    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                        Logger2.logVerbose("DanmakuSharePlugin", "onShareError() - " + openPlatformId);
                    }
                }, openInfo.platform.openPlatformId);
            }
        });
        return result;
    }
}
