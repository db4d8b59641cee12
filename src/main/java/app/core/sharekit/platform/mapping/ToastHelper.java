package app.core.sharekit.platform.mapping;

import app.detail.bottombar.praise.BottomBarIconLoader;
import app.share.channel.ShareChannel;
import app.share.model.SharePlatformItem;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * Maps a share platform to the channel button a share panel lists for it: the platform's name and
 * icon as the other share panels show them (BottomBarIconLoader, IShareManager).
 */
public class ToastHelper {

    public static ShareChannel toChannel(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (platformId == null) {
            return new ShareChannel((SharePlatformItem) null);
        }
        return new ShareChannel(new SharePlatformItem(platformId, new SharePlatformItem.Info(getName(platformId),
                BottomBarIconLoader.getPlatformIconResId(platformId), 0)));
    }

    /** The platform's name; the platform id for one no panel names. */
    public static String getName(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        String name = BottomBarIconLoader.getPlatformName(platformId);
        if (name != null) {
            return name;
        }
        switch (platformId) {
            case SHARE_OPENPLATFORM_ID_COPYLINK:
                return "复制链接";
            case SHARE_OPENPLATFORM_ID_OTHER:
                return "更多";
            case SHARE_OPENPLATFORM_ID_SAVETOALUMB:
                return "保存到相册";
            default:
                return platformId.getId();
        }
    }
}
