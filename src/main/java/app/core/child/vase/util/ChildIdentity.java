package app.core.child.vase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;

/**
 * Helpers of the child-channel cards: remote config, installed apps and animation cache keys.
 */
public class ChildIdentity {

    /** Remote config namespace of the child channel (the same as the child feed's). */
    public static final String CONFIG_NAMESPACE = "child_feed_config";

    /** The child channel's remote config value for the key, or the default. */
    public static String getConfigString(String key, String defaultValue) {
        return RemoteConfig.getConfigValue(CONFIG_NAMESPACE, key, defaultValue);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Cache key of an animation loaded from the URL: the same URL gives the same key. */
    public static String buildAnimationCacheKey(String url) {
        return "child_anim_" + (url == null ? 0 : url.hashCode());
    }
}
