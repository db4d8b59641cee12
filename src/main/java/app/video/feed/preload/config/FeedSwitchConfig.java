package app.video.feed.preload.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * The feed player's and preloader's switches, from the remote config (namespace
 * "feed_player_config"): a flag is on when its value is "1".
 */
public class FeedSwitchConfig {
    public static final String NAMESPACE = "feed_player_config";

    public static String getConfig(String key, String defaultValue) {
        return OrangeConfigImpl.instance.getConfig(NAMESPACE, key, defaultValue);
    }

    public static boolean getFlag(String key, String defaultValue) {
        return "1".equals(getConfig(key, defaultValue));
    }

    public static boolean isSwitchOn(String key, String defaultValue) {
        return getFlag(key, defaultValue);
    }

    /** Whether feed videos are preloaded at all. */
    public static boolean isEnabled() {
        return getFlag("enablePreload", "1");
    }

    public static boolean isPreloadEnabled() {
        return isEnabled();
    }

    /** Whether preload work is queued on the main thread instead of a worker. */
    public static boolean useMainQueue() {
        return getFlag("useMainQueue", "0");
    }

    /** Whether the feed plays through one shared player ("playerMode" 1). */
    public static boolean isSinglePlayerMode() {
        return "1".equals(getConfig("playerMode", "1"));
    }

    /** Whether the feed plays through two players taking turns ("playerMode" 2). */
    public static boolean isDualPlayerMode() {
        return "2".equals(getConfig("playerMode", "1"));
    }

    /**
     * Whether type is in the comma-separated list kept under prefix + key (defaultList when none
     * is set).
     */
    public static boolean isTypeInList(String type, String prefix, String key, String defaultList) {
        String list = getConfig(prefix + key, defaultList);
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(type)) {
            return false;
        }
        for (String item : list.split(",")) {
            if (type.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The client code feed videos are requested and preloaded under. */
    public static String getPreloadConfig() {
        return getConfig("preloadCCode", YkKeyCenterConstant.getUpsCCodePlay());
    }

    /** Whether holders of this view type are left out of the feed preload ("preloadExcludeViewTypes"). */
    public static boolean isExcludedViewType(int viewType) {
        return isTypeInList(String.valueOf(viewType), "", "preloadExcludeViewTypes", "");
    }

    /** Whether the item type is the bid ad card (12115), preloaded only when allowed. */
    public static boolean isZalmeRexType(int type) {
        return type == 12115;
    }

    /**
     * A switch per page: the value under prefix + pageName + "_" + key, else under prefix + key,
     * else defaultValue; on when it is "1", "on" or "true".
     */
    public static boolean isPageSwitchOn(String pageName, String prefix, String key, String defaultValue) {
        String value = getConfig(prefix + key, defaultValue);
        if (!TextUtils.isEmpty(pageName)) {
            value = getConfig(prefix + pageName + "_" + key, value);
        }
        return "1".equals(value) || "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }
}
