/*
 * Describes a share platform with a name and share URL; the constructor sets only platformType.
 */
package app.share.dialog;

import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;

public class ShareTarget {
    public SHARE_OPENPLATFORM_ID platformType;
    public String name;
    public String shareUrl;

    public ShareTarget(SHARE_OPENPLATFORM_ID platformType) {
        this.platformType = platformType;
    }
}
