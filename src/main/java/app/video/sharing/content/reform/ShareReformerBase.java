package app.video.sharing.content.reform;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Redefines what is shared on each platform: a page may preset the share info of a platform, and
 * getNewContentData gives the info to share there instead of the one passed in.
 */
public abstract class ShareReformerBase {
    /** The share info preset for a platform; it wins over the info passed to getNewContentData. */
    public final Map<ShareInfo.SHARE_OPENPLATFORM_ID, ShareInfo> presetInfos = new HashMap<>();

    /** The info to share on the platform instead of shareInfo. */
    public abstract ShareInfo getNewContentData(ShareInfo shareInfo, ShareInfo.SHARE_OPENPLATFORM_ID platformId);
}
