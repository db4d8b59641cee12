package app.share.dialog;

import com.youku.android.smallvideo.share.ShareExternalPlatformType;

/**
 * A share destination: its platform type, display name and link.
 */
public class ShareTarget {
    public ShareExternalPlatformType platformType;
    public String name;
    public String shareUrl;

    public ShareTarget(ShareExternalPlatformType platformType) {
        this.platformType = platformType;
    }
}
