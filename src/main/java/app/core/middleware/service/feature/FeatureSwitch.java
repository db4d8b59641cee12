package app.core.middleware.service.feature;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Named feature switches from the remote configuration; a feature is on when its value is "1".
 */
public class FeatureSwitch {

    public static boolean isEnabled(String feature) {
        return "1".equals(OrangeConfigImpl.a.getConfig("feature_switch", feature, "0"));
    }

    // ---- the player's switches: on unless the remote value is "0" where so noted ----

    /** Cached remote values; null until their first read (the callers fill them). */
    public static Boolean enabled;
    public static Boolean tipsManagerEnabled;
    public static Boolean remoteConfigEnabled;
    public static Boolean flipSeekEnabled;
    public static String newFreeFlowToggleShow;

    /** Whether the feature runs in its reduced form on this device (remote "<feature>_downgrade" is "1"). */
    public static boolean isDowngraded(String feature) {
        return isOn(feature + "_downgrade", false);
    }

    private static boolean isOn(String feature, boolean defaultValue) {
        String value = OrangeConfigImpl.a.getConfig("feature_switch", feature, defaultValue ? "1" : "0");
        return "1".equals(value);
    }

    /** The feature's remote value as text; defaultValue when it has none. */
    public static String getString(String feature, String defaultValue) {
        return OrangeConfigImpl.a.getConfig("feature_switch", feature, defaultValue);
    }

    public static int getInt(String feature, int defaultValue) {
        try {
            return Integer.parseInt(OrangeConfigImpl.a.getConfig("feature_switch", feature, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The player's own feature set (masks, auto resume, VR, small controls). */
    public static boolean isEnabled() {
        return isOn("player_feature", true);
    }

    public static boolean isFeatureOn() {
        return isOn("player_error_cover_preload", true);
    }

    /** Whether pages asking for the PHA container (unic_co=pha) may open in it; off by default. */
    public static boolean isPhaEnabled() {
        return isOn("unic_pha_enable", false);
    }

    public static boolean isSeltenexEnabled() {
        return isOn("player_seltenex", true);
    }

    public static boolean isSelteNexEnabled() {
        return isSeltenexEnabled();
    }

    public static boolean isTipsGuideEnabled() {
        return isOn("player_tips_guide", true);
    }

    public static boolean isFollowGuideEnabled() {
        return isOn("follow_guide", true);
    }

    public static boolean isColorWeakSupported() {
        return isOn("player_color_weak", true);
    }

    public static boolean isColorBlindEnabled() {
        return isColorWeakSupported();
    }

    public static boolean isTopRightEntryEnabled() {
        return isOn("player_top_right_entry", true);
    }

    public static boolean shouldRunAsync() {
        return isOn("player_run_async", false);
    }

    public static boolean isMultiChannelEnabled() {
        return isOn("player_multi_channel", true);
    }

    public static boolean isAiLabEnabled() {
        return isOn("player_ai_lab", true);
    }

    public static boolean isLanguageSwitchEnabled() {
        return isOn("player_language_switch", true);
    }

    public static boolean isMultiWindowSupported() {
        return isOn("player_multi_window", true);
    }

    public static boolean isMultiWindowFullScreenEnabled() {
        return isOn("player_multi_window_fullscreen", true);
    }

    public static boolean isPluginViewStateEnabled() {
        return isOn("player_plugin_view_state", true);
    }

    /** 1080P (blue-ray) is no longer a member-only quality. */
    public static boolean isHighDefinitionVip() {
        return isOn("player_hd_not_vip", false);
    }

    /** Standard definition is shown as 480P instead of 540P. */
    public static boolean useSd480p() {
        return isOn("player_sd_480p", false);
    }

    /** Preferred quality codes (see OPQuality): 1080P for members, 720P for others. */
    public static int getVipQuality() {
        return getInt("player_vip_prefer_quality", 0);
    }

    public static int getDefaultQuality() {
        return getInt("player_prefer_quality", 1);
    }

    /** The raw value of a switch, or the default when it is not configured. */
    public static String getValue(String feature, String defaultValue) {
        return OrangeConfigImpl.a.getConfig("feature_switch", feature, defaultValue);
    }

    /** Whether a switch value reads as on ("1" or "true"). */
    public static boolean isOn(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** Whether sharing a danmaku from its interaction panel is available; off by default. */
    public static boolean isShareAvailable() {
        return isOn("danmaku_share_available", false);
    }

    /** The danmaku GoShow mode (a player param also asks for it). */
    public static boolean isGoShowEnabled() {
        return isOn("danmaku_go_show", false);
    }

    /** Whether a custom danmaku effect type is a magic effect (hidden with magic danmaku). */
    public static boolean isMagicEffect(String effectType) {
        if (effectType == null || effectType.isEmpty()) {
            return false;
        }
        for (String type : getValue("danmaku_magic_effect_types", "magic").split(",")) {
            if (effectType.equals(type.trim())) {
                return true;
            }
        }
        return false;
    }
}
