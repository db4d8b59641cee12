package app.share.model.platform;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * A platform a share can go out to (WeChat, Weibo, QQ, ...), with its platform id.
 */
public class OpenPlatformInfo {

    /**
     * The platforms, in a fixed order: callers switch on the ordinal, so new ones go at the end.
     */
    public enum Platform {
        UNDEFINED(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED),
        WEIBO(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO),
        WEIXIN(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN),
        WEIXINCIRCLE(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE),
        TENCENTWEIBO(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TENCENTWEIBO),
        QQ(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ),
        YIXIN(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXIN),
        YIXINCIRCLE(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXINCIRCLE),
        MOMO(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMO),
        MOMOTIMELINE(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMOTIMELINE),
        COPYLINK(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK),
        OTHER(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER),
        QQSPACE(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE),
        ALIPAY(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY),
        ALIPAYCIRCLE(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE),
        DINGDING(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING),
        PLANET(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET),
        POSTER(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_POSTER),
        SAVETOALUMB(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SAVETOALUMB),
        EMAIL(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_EMAIL),
        BLUETOOTH(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_BLUETOOTH),
        SHORTCUT(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SHORTCUT);

        public final String id;

        /** The same platform as the share SDK names it. */
        public final ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId;

        Platform(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
            this.openPlatformId = openPlatformId;
            this.id = openPlatformId.getId();
        }
    }

    public final Platform platform;
    /** The name and the icon (a drawable id) shown for the platform in share panels. */
    public String label;
    public int icon;

    public OpenPlatformInfo(Platform platform) {
        this.platform = platform;
    }

    public String getPlatformId() {
        return platform.id;
    }
}
