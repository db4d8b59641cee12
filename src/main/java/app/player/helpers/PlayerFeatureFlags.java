/*
 * Holds the player's remote-config feature switches and settings as process-wide statics. Most
 * getters follow one pattern: a null field means the value has not been read yet, so the first
 * call reads the remote config, stores the result, and later calls return the stored value until
 * the process ends. A few getters, such as the pugv-to-short-video switch and the two link
 * prefixes, skip the cache and read the config on every call. Many fields have no getter in this
 * class.
 */
package app.player.helpers;

import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;
import app.orange.proxy.ConfigCenter;
import app.registry.ConfigRegistry;
import app.util3.Logger2;

public class PlayerFeatureFlags {
    /**
     * Kept as the raw config string rather than a number, so getSelteNexSupportLevel parses it
     * again on every call.
     */
    public static String selteNexSdkSupport;
    /**
     * Like the other Boolean and Float caches here, null means the value has not been read. The
     * matching getter fills it on its first call, and setting it back to null makes the next call
     * read the config again.
     */
    public static Boolean playerUseNewWidth;
    public static Boolean headsetControlPlay;
    public static Boolean letUsEntryOnFold;
    /** The full-screen top bar's alvenia (space-time) entrance switch, read once from the remote config. */
    public static Boolean fullTopAlveniaEntrance;
    public static Boolean letUsEntryOnPad;
    public static Boolean layoutControlBarShown;
    /** Whether the paid-video binge-watch tips may show (config player_pugv_binge_watchtips). */
    public static Boolean bingeTipsEnabled;
    public static Boolean fvvPlayer;
    /** Whether the episode panel reports which episodes were shown (config player_series_show_track). */
    public static Boolean seriesShowTrackEnabled;
    /** Whether the episode panel may show a banner ad (config ns_player_series_ad). */
    public static Boolean seriesBannerAdEnabled;
    // The multi-screen business's switches and texts, read once by MultiScreenBusiness and the
    // hot video tab.
    public static Boolean singleRecNewArch;
    public static String singleRecommendVolume;
    public static String multiScreenEnterText;
    public static String multiScreenIconUrl;
    public static String multiScreenLottieUrl;
    public static Boolean showGestureGuide;
    public static Boolean alwaysShowGuide;
    /** The single recommend's right-side (recommended video) volume, as the config string. */
    public static String rightVolume;
    /** The hot video tab leaves newabtest out of its vv reports in single-recommend mode. */
    public static Boolean noAbTest;
    public static Boolean selteNexAudioChange;
    public static Boolean foldHoverSizeCallback;
    /** Whether the telecom free-flow plugin is left out (config detail_remove_free_flow). */
    public static Boolean removeFreeFlowEnabled;
    public static Boolean noHideAudio;
    /** Whether the pay tip starts on the stream list when the video-start notice brought no pay info. */
    public static Boolean videoStartEnabled;
    /**
     * Cache for getLowVolume. After a malformed config value it holds 0.5, so the bad value is not
     * parsed a second time.
     */
    public static Float lowVolume;
    /**
     * Cache for isAutoPipPlay. The switch that the API level selected on the first call keeps
     * deciding for the rest of the process.
     */
    public static Boolean autoPipPlay;
    /** Whether thumbnails download through the XCDN engine; read once from the remote config. */
    public static Boolean useXcdn;
    public static Boolean useOpVideoInfo;
    public static Boolean freeVideoShare;
    public static Boolean mitaRaTextSeries;
    public static Boolean multiscreenEnabled;
    public static Boolean detailPerOpt;
    public static Boolean pipInPersonalShown;
    public static Boolean defaultHeight;
    public static Boolean multiscreenDelay;
    public static Boolean hideMorePip;
    public static Boolean jumpTaobaoDialogShown;
    public static Boolean qualityEnhanceShown;
    public static Boolean playerModifyStream;
    public static Boolean spareFlagC4;
    public static Boolean spareFlagF;
    public static Boolean spareFlagG;
    public static Boolean spareFlagI;
    public static Boolean spareFlagK;
    public static Boolean spareFlagN;
    public static Boolean spareFlagO;
    public static Boolean spareFlagQ;
    public static Boolean spareFlagR;
    public static Boolean spareFlagS;
    public static Boolean spareFlagX;
    public static Boolean spareFlagZ;
    /** Remote switches read once by the error plugin: VIP interrupt, talkback error view, auto play next. */
    public static Boolean vipInterruptEnabled;
    public static Boolean talkBackErrorViewEnabled;
    public static Boolean autoPlayNextEnabled;
    /** Remote switch read once by the series plugin: the pin-tuan top tip. */
    public static Boolean showPinTuanTopTip;
    public static String spareStringLowerH;
    public static String spareStringL;
    public static String spareStringR;
    public static String spareStringS;
    public static String spareStringT;
    public static String spareStringU;
    public static String spareStringV;
    public static Boolean spareFlagA;
    public static Boolean spareFlagB;
    public static Boolean spareFlagC;
    public static Boolean leftPipToast;
    public static Boolean spareFlagL;
    public static Boolean spareFlagV;
    public static Boolean spareFlagW;
    public static Boolean spareFlagLowerF;
    public static Boolean spareFlagLowerG;
    public static Boolean spareFlagLowerK;
    public static Boolean spareFlagLowerX;

    public static boolean isPlayerUseNewWidth() {
        if (playerUseNewWidth == null) {
            playerUseNewWidth = MiscUtils.isConfigEnabled("player_use_new_width", "is_enable", "1");
        }
        // The method returns a primitive, so the cached Boolean is unboxed here.
        // isHeadsetControlPlay and several other getters return the Boolean object instead.
        return playerUseNewWidth;
    }

    public static Boolean isHeadsetControlPlay() {
        if (headsetControlPlay == null) {
            headsetControlPlay = MiscUtils.getConfigBoolean("is_enable_headset_control_play", "is_enable", "1");
        }
        return headsetControlPlay;
    }

    public static Boolean isPlayerModifyStream() {
        if (playerModifyStream == null) {
            playerModifyStream = MiscUtils.getConfigBoolean("player_modify_stream", "is_enable", "1");
        }
        return playerModifyStream;
    }

    // Enabled when the "1906" entry matches or the check is ignored, and the transition switch is on
    /**
     * The link that opens a video (append its vid) in the short-video page: the remote
     * "one_transition_config"/"pugvToSvUrlPrefix", by default the short-video page's play link.
     */
    public static String getVideoUrlPrefix() {
        // This default is used both when ConfigCenter is missing and as the config default. The
        // nested play link is percent-encoded (%3F and %3D stand for ? and =), so a plain vid
        // appended at the end becomes that inner link's vid parameter.
        String def = "youku://ykshortvideo?url=ykshortvideo%3A%2F%2Fvideo_play%3Fvid%3D";
        // Unlike the Boolean getters, this is not cached: each call reads the config again, and
        // unlike the other ConfigCenter lookups it logs nothing.
        return ConfigCenter.getInstance() != null
                ? ConfigCenter.getInstance().getValue("one_transition_config", "pugvToSvUrlPrefix", def) : def;
    }

    /**
     * All three inputs are read on each call with no cache, so a change to any of them takes
     * effect on the next call.
     */
    public static boolean isPugvToSvEnabled() {
        // Only the exact string "4641" stored under key "1906" in the registered config map
        // counts; a missing entry gives false here.
        boolean nobel = "4641".equals(ConfigRegistry.getConfigs().configMap.get("1906"));

        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "one_transition_config", "ignorePugvToSvNobel", "0");
        // The ignore switch defaults to "0", including when ConfigCenter is missing, so by default
        // the "1906" check alone decides this half.
        boolean ignorePugvToSvNobel = "1".equals(ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getValue("one_transition_config", "ignorePugvToSvNobel", "0") : "0");

        boolean enableNobel = nobel || ignorePugvToSvNobel;
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "one_transition_config", "enablePugvToSv", "1");
        // This switch defaults to "1", including when ConfigCenter is missing, so with no config
        // the result depends only on enableNobel.
        boolean enablePugvToSv = "1".equals(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getValue("one_transition_config", "enablePugvToSv", "1"));

        // Example: with "1906" missing and ignorePugvToSvNobel at "0", enableNobel is false, so
        // the result is false even though enablePugvToSv is "1".
        return enableNobel && enablePugvToSv;
    }

    public static Boolean isLetUsEntryOnFold() {
        if (letUsEntryOnFold == null) {
            letUsEntryOnFold = MiscUtils.getConfigBoolean("show_let_us_entry_on_fold", "is_enable", "1");
        }
        return letUsEntryOnFold;
    }

    public static Boolean isLetUsEntryOnPad() {
        if (letUsEntryOnPad == null) {
            letUsEntryOnPad = MiscUtils.getConfigBoolean("show_let_us_entry_on_pad", "is_enable", "1");
        }
        return letUsEntryOnPad;
    }

    public static Boolean isFvvPlayer() {
        if (fvvPlayer == null) {
            fvvPlayer = MiscUtils.getConfigBoolean("fvv_player", "is_enable", "1");
        }
        return fvvPlayer;
    }

    /**
     * This is read on every call and not cached. The lookup is logged first, and the same default,
     * ending in "vid=" and ready for a video id to be appended, is returned when ConfigCenter is
     * missing.
     */
    public static String getSmallVideoSchema() {
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config", "smallVideoSchemaPre", "ykshortvideo://video_play?dataType=video&nodeKey=DISCOVER_MICROVIDEOSINGLEFEED&enablePullGuide=1&vid=");
        return ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getValue("middle_play_config", "smallVideoSchemaPre", "ykshortvideo://video_play?dataType=video&nodeKey=DISCOVER_MICROVIDEOSINGLEFEED&enablePullGuide=1&vid=") : "ykshortvideo://video_play?dataType=video&nodeKey=DISCOVER_MICROVIDEOSINGLEFEED&enablePullGuide=1&vid=";
    }

    public static Boolean isSelteNexAudioChange() {
        if (selteNexAudioChange == null) {
            selteNexAudioChange = MiscUtils.getConfigBoolean("let_us_look", "is_support_audio_change", "1");
        }
        return selteNexAudioChange;
    }

    public static int getSelteNexSupportLevel() {
        try {
            // If RemoteConfig.getConfig throws, the catch below returns 9999 and the field stays
            // null, so the next call tries the read again.
            if (selteNexSdkSupport == null) {
                selteNexSdkSupport = RemoteConfig.getConfig("let_us_look_sdk", "is_support", "9999");
            }
            // A non-numeric cached string makes this throw on every call, each time printing the
            // trace and returning 9999. Example: "3" returns 3, while "abc" returns 9999.
            return Integer.parseInt(selteNexSdkSupport);
        } catch (Exception e2) {
            e2.printStackTrace();
            return 9999;
        }
    }

    public static Float getLowVolume() {
        if (lowVolume == null) {
            // Unlike getSelteNexSupportLevel, the parsed number is cached, so the config is read
            // and parsed only on the first call.
            String configValue = RemoteConfig.getConfig("multi_screen_low_volume", "low_volume", "0.5");
            try {
                // There is no range check: "0.3" caches 0.3f, and "2" caches 2.0f as given.
                lowVolume = Float.parseFloat(configValue);
            } catch (NumberFormatException e2) {
                // A malformed value such as "abc" falls back to 0.5, the same value as the config
                // default.
                lowVolume = 0.5F;
            }
        }
        return lowVolume;
    }

    public static boolean isNoHideAudio() {
        if (noHideAudio == null) {
            noHideAudio = MiscUtils.isConfigEnabled("new_request_audio_no_hide", "enable_no_hide", "1");
        }
        return noHideAudio;
    }

    public static boolean isVideoStartEnabled() {
        if (videoStartEnabled == null) {
            videoStartEnabled = MiscUtils.isConfigEnabled("yk_pay_tip_config", "start_on_bitstream_list", "1");
        }
        return videoStartEnabled;
    }

    // API level 30 reads its own switch, which defaults to off
    public static boolean isAutoPipPlay() {
        if (autoPipPlay != null) {
            return autoPipPlay;
        } else {
            // SDK_INT is compared for equality, so only API level 30 itself reads the api30
            // switch, which defaults to "0". Every other level, above or below, reads the general
            // switch, which defaults to "1". Either value counts as on only when it equals "1",
            // ignoring case.
            autoPipPlay = "1".equalsIgnoreCase(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R ? RemoteConfig.getConfig("one_config_auto_pip_play_api30", "enable_auto_pip_player", "0") : RemoteConfig.getConfig("one_config_auto_pip_player", "enable_auto_pip_player", "1"));
        }
        return autoPipPlay;
    }

    public static boolean isFoldHoverSizeCallback() {
        if (foldHoverSizeCallback == null) {
            foldHoverSizeCallback = MiscUtils.isConfigEnabled("yk_fold_hover_size_callback", "is_enable", "1");
        }
        return foldHoverSizeCallback;
    }

    public static boolean isFreeVideoShare() {
        if (freeVideoShare == null) {
            freeVideoShare = MiscUtils.isConfigEnabled("player_full_free_video_share", "is_enable", "1");
        }
        return freeVideoShare;
    }

    /**
     * Cache for isVivHideEnabled, filled on its first call from viv_config/hide_screenshot.
     */
    public static Boolean vivHideEnabled;

    /** Whether the screenshot overlay hides while the video-in-video (VIV) mode is on; on by default. */
    public static boolean isVivHideEnabled() {
        if (vivHideEnabled == null) {
            vivHideEnabled = MiscUtils.isConfigEnabled("viv_config", "hide_screenshot", "1");
        }
        return vivHideEnabled;
    }

    public static boolean isMitaRaTextSeries() {
        if (mitaRaTextSeries == null) {
            mitaRaTextSeries = MiscUtils.isConfigEnabled("player_full_mitara_text_series", "is_enable", "1");
        }
        return mitaRaTextSeries;
    }

    public static boolean isMultiscreenEnabled() {
        if (multiscreenEnabled == null) {
            multiscreenEnabled = MiscUtils.isConfigEnabled("player_enable_multiscreen", "enable_show", "1");
        }
        return multiscreenEnabled;
    }

    public static Boolean isUseOpVideoInfo() {
        if (useOpVideoInfo == null) {
            useOpVideoInfo = MiscUtils.getConfigBoolean("ns_player_vip_pay_info", "is_use_op_video_info", "1");
        }
        return useOpVideoInfo;
    }

    public static boolean isDetailPerOpt() {
        if (detailPerOpt == null) {
            detailPerOpt = MiscUtils.isConfigEnabled("detail_per_opt", "enable_per_opt", "1");
        }
        return detailPerOpt;
    }

    public static boolean isLeftPipToast() {
        if (leftPipToast == null) {
            leftPipToast = MiscUtils.isConfigEnabled("player_full_left_pip_toast", "is_enable", "1");
        }
        return leftPipToast;
    }

    public static boolean isPipInPersonalShown() {
        if (pipInPersonalShown == null) {
            pipInPersonalShown = MiscUtils.isConfigEnabled("player_show_pip_in_personal", "is_enable_show", "1");
        }
        return pipInPersonalShown;
    }

    public static boolean isDefaultHeight() {
        if (defaultHeight == null) {
            defaultHeight = MiscUtils.isConfigEnabled("player_default_height", "enable_default_height", "1");
        }
        return defaultHeight;
    }

    public static boolean isHideMorePip() {
        if (hideMorePip == null) {
            hideMorePip = MiscUtils.getConfigBoolean("ns_more_view_pip", "is_hide_setting", "1");
        }
        return hideMorePip;
    }

    public static boolean isLayoutControlBarShown() {
        if (layoutControlBarShown == null) {
            layoutControlBarShown = MiscUtils.isConfigEnabled("player_layout_control_bar_show", "is_enable", "1");
        }
        return layoutControlBarShown;
    }

    public static Boolean isMultiscreenDelay() {
        if (multiscreenDelay == null) {
            multiscreenDelay = MiscUtils.getConfigBoolean("multiscreen_delay", "is_delay_execute", "1");
        }
        return multiscreenDelay;
    }

    public static boolean isJumpTaobaoDialogShown() {
        if (jumpTaobaoDialogShown == null) {
            // This one is off by default: the config default is "0" and only an exact "1" enables
            // it. All the MiscUtils-based getters in this class pass "1" as their default instead.
            jumpTaobaoDialogShown = "1".equals(RemoteConfig.getConfig("ns_multi_screen_ai_search", "is_show_jump_taobao_dialog", "0"));
        }
        return jumpTaobaoDialogShown;
    }

    public static boolean isQualityEnhanceShown() {
        if (qualityEnhanceShown == null) {
            qualityEnhanceShown = MiscUtils.isConfigEnabled("player_show_quality_enhance", "is_enable_show", "1");
        }
        return qualityEnhanceShown;
    }
}
