package app.core.svideo.feed.share.channel;

import app.detail.bottombar.praise.BottomBarIconLoader;
import app.share.channel.ShareChannelFinder;
import app.share.model.platform.OpenPlatformInfo;

/**
 * The share platform of a channel name from the share data, with its icon set, or null when no
 * platform has the name.
 */
public class ShareChannelHelper {

    public static OpenPlatformInfo getChannelInfo(String channel) {
        OpenPlatformInfo info = ShareChannelFinder.find(channel);
        if (info != null && info.icon == 0) {
            info.icon = BottomBarIconLoader.getPlatformIconResId(info.platform.openPlatformId);
        }
        return info;
    }
}
