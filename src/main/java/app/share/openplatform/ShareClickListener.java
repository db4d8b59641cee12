package app.share.openplatform;

import app.remoteconfig.RemoteConfig;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * The share settings the share buttons read when they are tapped: the platform a share button
 * offers first, as the remote configuration names it.
 */
public class ShareClickListener {

    /** Namespace and key of the default platform's id (such as "share_openplatform_id_weixin"). */
    public static final String CONFIG_NAMESPACE = "share_config";
    public static final String KEY_DEFAULT_PLATFORM = "default_platform_id";

    public static ShareConfig getShareConfig() {
        return new ShareConfig(RemoteConfig.instance.getConfig(CONFIG_NAMESPACE, KEY_DEFAULT_PLATFORM, null));
    }

    public static class ShareConfig {
        public final String defaultPlatformId;

        public ShareConfig(String defaultPlatformId) {
            this.defaultPlatformId = defaultPlatformId;
        }

        /** The configured platform; null when none is configured or the id is unknown. */
        public ShareInfo.SHARE_OPENPLATFORM_ID getDefaultPlatformId() {
            return ShareInfo.SHARE_OPENPLATFORM_ID.fromId(defaultPlatformId);
        }
    }
}
