package app.share.model;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * The button a share channel shows in the share panel: its platform, icon drawable and name, and
 * an optional extra (e.g. a corner mark) from the share configuration.
 */
public class ShareItem extends SharePlatformItem {
    public final String extra;

    public ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int iconRes, String name) {
        this(platformId, iconRes, name, null);
    }

    public ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int iconRes, String name, String extra) {
        super(platformId, new Info(name, iconRes, 0));
        this.extra = extra;
    }
}
