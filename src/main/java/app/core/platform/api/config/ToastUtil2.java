package app.core.platform.api.config;

/**
 * Remote-config values of the community pages. getBxToken is the biz key the circle page's
 * request goes out with when the remote config sets one (namespace "yk_social_config", key
 * "circle_biz_key"); otherwise the given default.
 */
public class ToastUtil2 {
    public static final String NAMESPACE = "yk_social_config";
    public static final String KEY_CIRCLE_BIZ_KEY = "circle_biz_key";

    public static String getBxToken(String defaultValue) {
        return RemoteConfig.getConfig(NAMESPACE, KEY_CIRCLE_BIZ_KEY, defaultValue);
    }
}
