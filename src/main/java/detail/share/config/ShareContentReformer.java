/*
 * Supplies the ShareInfo to send for each share platform. It prefers a preset entry over the
 * incoming one, then lays the cloud share config for the current vid over it through
 * ShareConfigManager.
 */
package detail.share.config;

import app.log3.Logger2;
import app.state.StateHolder;
import app.video.sharing.content.reform.ShareReformerBase;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * @description: 分享图文内容重定义
 */
public class ShareContentReformer extends ShareReformerBase {

    public String tag = "detail.share.ContentReformer";
    public final StateHolder customInfo;

    public ShareContentReformer(StateHolder customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public ShareInfo getNewContentData(ShareInfo shareInfo, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        ShareInfo result = presetInfos.get(platformId);
        // 优先使用预置的分享信息，并沿用传入的扩展信息
        if (result != null) {
            Object extInfo = shareInfo.extraInfo;
            if (extInfo != null) {
                result.extraInfo = extInfo;
            }
        } else {
            result = shareInfo;
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose(tag, "getNewContentData, openPlatformId:" + platformId);
        }

        if (result != null) {
            // The platform id is set before updateShareInfo because that method looks up the
            // cached config by it.
            result.openPlatformId = platformId;
            ShareConfigProvider configProvider = ShareConfigManager.getInstance();
            ((ShareConfigManager) configProvider).updateShareInfo(result, customInfo, null);
        }
        return result;
    }
}
