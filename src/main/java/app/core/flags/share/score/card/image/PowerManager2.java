package app.core.flags.share.score.card.image;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.Arrays;
import java.util.List;

/** The share platforms the score share page offers, in the order it shows them. */
public class PowerManager2 {
    public final List<ShareInfo.SHARE_OPENPLATFORM_ID> platformIds = Arrays.asList(
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING);
}
