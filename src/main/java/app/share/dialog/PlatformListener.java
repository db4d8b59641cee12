/*
 * Receives the platform id of a share channel clicked in ShareChannelListAdapter.
 */
package app.share.dialog;

import com.youku.share.sdk.shareinterface.ShareInfo;

public interface PlatformListener {
    void onPlatformSelected(ShareInfo.SHARE_OPENPLATFORM_ID platform);
}
