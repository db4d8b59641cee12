package app.feed.util2;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The short-video feed's remote config ("smallvideo_config" namespace) read into memory, with the
 * switches the feed asks for. One store serves under all its field names.
 */
public class ConfigHolder extends ConfigStore {

    public static final String NAMESPACE = "smallvideo_config";

    public static final ConfigHolder instance = new ConfigHolder();
    public static final ConfigHolder INSTANCE = instance;
    public static final ConfigHolder remote = instance;
    public static final ConfigHolder remoteConfig = instance;
    public static final ConfigHolder remoteConfigHolder = instance;

    public final ConfigHolder configStore = this;
    public final ConfigHolder store = this;
    public final ConfigHolder orangeConfig = this;
    public final ConfigHolder localConfig = this;

    private ConfigHolder() {
        super(NAMESPACE, "2132", "asyncLoadImg", "blockedVideoToast", "disable_auto_pay_manager_entry",
                "enableBackHome", "enableBitmapOpt", "enableDrawableReleaseFix", "enableFakeCardExposure",
                "enableGesSpeed", "enableLoadCoverResultReport", "enableNewVideoInfoArea", "enablePlayerTLog",
                "enableReportFakeClick", "enableRightLayer2Drawer", "enableScalePlayerViewBlackList",
                "enableShowCoverViewWhenStopPlayer", "enableSmallmodeDanmaku", "enableSubUrlReplaceGetQuery",
                "enableUniversalResize", "enable_check_new", "enable_fix_change_screen_issue",
                "enable_force_portrait_when_go_full_screen_play", "enable_live_fullscreen_click",
                "enable_opt_video_show_refresh", "enable_save_history_on_start", "exitWithEncryVideo",
                "fix_stop_issue", "fix_trackinfo_issue", "forbidOssHostList", "guide_follow_times",
                "guide_follow_trigger_duration", "isLowDeviceDisablePlayViewBackground", "pullUpGuideWaitTime",
                "redirect1SourceFromList", "redirect2SourceFromList", "routeToDiscover",
                "svf_disable_recommend_when_auto_play", "swipePlayerForDecoration", "swipePlayerInDynamicPage",
                "videoSliceGuideInterval",
                "enableMockClick", "forbidBlurBackground", "enableReloadOptimize", "enableSeriesStartPoint",
                "enableScalePlayerView", "enableFullScreenInset", "enableDelayPlay", "enableAsyncPlayerOp",
                "enableAsyncSpeedSwitch", "enableAsyncTrack", "enablePullUpGuide", "enableBottomUpGuide",
                "enableStayGuide", "enableAsyncPlayerSend", "retainPlayerOnDestroy", "enableRunOnWorker",
                "enableScreenRatioCheck");
    }

    /** "1" turns a switch on, "0" off; a missing value gives the default. */
    private boolean isOn(String key, boolean defaultValue) {
        ensureLoaded();
        String value = values.get(key);
        if ("1".equals(value)) {
            return true;
        }
        return !"0".equals(value) && defaultValue;
    }

    /** Tall screens are told apart by their height-to-width ratio. */
    public boolean isScreenRatioCheckEnabled() {
        return isOn("enableScreenRatioCheck", true);
    }

    /** Placeholder cards take clicks. */
    public boolean isMockClickable() {
        return isOn("enableMockClick", false);
    }

    public boolean isBlurForbidden() {
        return isOn("forbidBlurBackground", false);
    }

    public boolean isReloadOptimizeEnabled() {
        return isOn("enableReloadOptimize", true);
    }

    public boolean isDrawableReleaseEnabled() {
        return isOn("enableDrawableReleaseFix", true);
    }

    /** Series links carry the current play position as start point. */
    public boolean isStartPointEnabled() {
        return isOn("enableSeriesStartPoint", true);
    }

    public boolean isScaleEnabled() {
        return isOn("enableScalePlayerView", true);
    }

    /** Full-screen cards extend under the system bars. */
    public boolean isFullScreenInsetEnabled() {
        return isOn("enableFullScreenInset", true);
    }

    public boolean isDelayPlayEnabled() {
        return isOn("enableDelayPlay", false);
    }

    /** Player calls go to a worker thread (see PlayerOperator). */
    public boolean isAsyncPlayerOperation() {
        return isOn("enableAsyncPlayerOp", false);
    }

    /** Player callbacks are handled on a worker thread. */
    public boolean isRunOnWorker() {
        return isOn("enableRunOnWorker", false);
    }

    public boolean getSpeedConfig() {
        return isOn("enableAsyncSpeedSwitch", false);
    }

    public boolean getTrackSession() {
        return isOn("enableAsyncTrack", false);
    }

    public boolean canShowPullUp() {
        return isOn("enablePullUpGuide", true);
    }

    public boolean canShowBottomUp() {
        return isOn("enableBottomUpGuide", true);
    }

    public boolean canShowStay() {
        return isOn("enableStayGuide", true);
    }

    /** Player work is queued instead of run on the calling thread. */
    public boolean isEnabled() {
        return isOn("enableAsyncPlayerSend", false);
    }

    /** The page's players are kept when the page goes. */
    public boolean isRetained() {
        return isOn("retainPlayerOnDestroy", false);
    }

    /** The switches asked for without the holder. */
    public static final class RemoteConfigHolder {
        public static boolean isEnabled() {
            return instance.isFullScreenInsetEnabled();
        }

        public static boolean isSeriesEnabled() {
            return instance.isStartPointEnabled();
        }
    }
}
