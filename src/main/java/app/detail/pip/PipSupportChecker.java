/*
 * Decides whether the detail page may enter picture-in-picture and stores the user's automatic-PiP
 * preference. getPipSupportResult runs an ordered chain of checks and returns 200 or the negative
 * code of the first check that fails. isSupportPip turns that code into a boolean, and
 * isSupportedWithConfig further requires pipConfig with its auto switch on, the PLAYER_PIP feature
 * and a small-window condition. The auto-enable and user-set flags live in static caches backed by
 * detail_page config through LoginHelper, so the setters update the cache first and then persist.
 */
package app.detail.pip;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import app.log3.Logger2;
import app.core.cache.download.DownloadChecker;
import app.detail.switches.DetailFeatureSwitches;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.playerbridge.DetailPageActions;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.main.base.common.switches.TaskScheduler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.service.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;
import app.util3.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;

public class PipSupportChecker {

    public final ActivityData2 host;

    /**
     * Must be assigned by the caller before isSupportedWithConfig, which returns false while it is
     * null or its auto switch is off.
     */
    public PipConfigBean pipConfig;

    /**
     * Per-instance result of the hardware and remote disable_pip check; once set it is reused, so
     * later changes to that remote value are not seen by this instance.
     */
    public Boolean hardwarePipCache;

    /**
     * Process-wide result of isSystemPipAllowed, computed on the first getPipSupportResult call
     * that gets that far and not refreshed in this class.
     */
    public static Boolean systemPipCache;

    public boolean autoPipSwitched = false;

    public PipSupportChecker(ActivityData2 host) {
        this.host = host;
    }

    public static Boolean pipSupportCache;
    /**
     * Null means not yet read from config; the setters write these directly so reads match the
     * latest value even before it is persisted.
     */
    public static Boolean autoEnableCache;
    public static Boolean userSetAutoEnableCache;


    public static Boolean isUserSetAutoEnable() {
        if (userSetAutoEnableCache == null)
            userSetAutoEnableCache = LoginHelper.getBoolConfig("detail_page", "pip_user_manually_set_auto_enable", false);
        return userSetAutoEnableCache;
    }

    public static boolean isAutoEnabled() {
        if (autoEnableCache == null) {
            autoEnableCache = LoginHelper.getBoolConfig("detail_page", "pip_auto_enable", false);
        }
        return autoEnableCache;
    }

    /**
     * Returns false only when the check switch is on, the device is Android O or newer and the
     * app-op mode is not MODE_ALLOWED; an exception during the lookup falls through to true.
     */
    public static boolean isSystemPipAllowed() {
        if (!DetailFeatureSwitches.getPipCheckPermissionEnabled()) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) DebugConfig.getApplication().getSystemService(Context.APP_OPS_SERVICE);
            int result = manager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), DebugConfig.getApplication().getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
        return true;
    }


    /**
     * The cache is updated before persisting, so isAutoEnabled reflects the new value at once even
     * when the write runs later on a background task. Whether to write asynchronously is read from
     * remote config on first use and kept in DetailFeatureSwitches.enableExecuteByAsync.
     */
    public static void setAutoPipEnable(final boolean enabled) {
        DetailUtils.reportPlayLog("setAutoPipEnable:" + enabled);
        autoEnableCache = enabled;

        Boolean asyncEnableCache = DetailFeatureSwitches.enableExecuteByAsync;

        if (asyncEnableCache != null ? asyncEnableCache
                : (DetailFeatureSwitches.enableExecuteByAsync = MiscUtils.getRemoteSwitch("detail_enable_execute_by_async", "is_enable", "1"))) {
            DetailTaskExecutor.submitTask("pip_async_set_auto_enable", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                @Override
                public void run() {
                    LoginHelper.setConfig("detail_page", "pip_auto_enable", enabled);
                }
            });
        } else {
            LoginHelper.setConfig("detail_page", "pip_auto_enable", enabled);
        }
    }

    /**
     * Marks the preference as user-set whatever the chosen value, so passing false still stores
     * the user-set flag as true, then saves the value through setAutoPipEnable.
     */
    public static void setAutoPipEnableByUser(boolean enabled) {
        DetailUtils.reportPlayLog("setAutoPipEnableByUser:" + enabled);
        userSetAutoEnableCache = true;
        LoginHelper.setConfig("detail_page", "pip_user_manually_set_auto_enable", true);
        setAutoPipEnable(enabled);
    }

    public boolean isSupportedWithConfig(PlayerContext playerContext, MethodProvider methodProxy) {
        if (null != pipConfig && pipConfig.isAutoSwitch()) {
            // Passes if either the config allows the small-window player or the video is
            // downloaded outside restricted mode.
            boolean isSmallWindowPlayerSwitch = (null != pipConfig && pipConfig.isSmallWindowPlayerSwitch()) | isSmallWindowAllowed();
            boolean isSupportPipSwitch = TaskScheduler.isFeatureEnabled("PLAYER_PIP") && isSmallWindowPlayerSwitch && isSupportPip(playerContext, methodProxy);
            DetailUtils.reportPlayLog(MiscUtils.buildLogMessage("isSupportPIPWithConfigCheck:", isSupportPipSwitch, "   mPipConfigBean:").append(pipConfig).toString());
            return isSupportPipSwitch;
        }
        return false;
    }

    /**
     * True only when the current video, looked up by both ids, is downloaded and the device is not
     * in restricted mode.
     */
    public final boolean isSmallWindowAllowed() {
        boolean isDownloaded = DownloadChecker.isDownloaded(DetailUtil.getVideoId2(host), DetailUtil.getOpVideoId(host));
        boolean isAdolescentMode = DeviceUtils.isRestricted();
        return isDownloaded && !isAdolescentMode;
    }

    public boolean isSupportPip(PlayerContext playerContext, MethodProvider methodProxy) {
        boolean isSupport = 200 == getPipSupportResult(playerContext, methodProxy);
        DetailUtils.reportPlayLog("isSupportPIP:" + isSupport);
        return isSupport;
    }

    /**
     * The first failing check decides the code, so reordering changes what callers see when
     * several checks fail; for example a device below Android O in adolescent mode reports -5001,
     * not -4003.
     */
    public int getPipSupportResult(PlayerContext playerContext, MethodProvider methodProxy) {
        int ERROR_CODE_SUCCESS = 200;
        int ERROR_CODE_FAIL = -2000;
        int ERROR_CODE_MULTI_WINDOW = -3002;
        int ERROR_CODE_NO_HARDWARE_FEATURE = -4003;
        int ERROR_CODE_NO_DYNAMIC_FOLDER_SCREEN = -4001;
        int ERROR_CODE_FORBID_PIP_FOR_RESPONSIVE_LAYOUT_SUPPORTED_DEVICE = -4002;
        int ERROR_CODE_NO_SYSTEM_FEATURE = -4004;
        int ERROR_CODE_ADOLESCENT = -5001;


        //响应式布局能力过滤
        boolean isPipSupportInResponsiveLayoutSwitch = DetailFeatureSwitches.getSwitch("enable_pip_in_responsive_layout", true);
        if (!isPipSupportInResponsiveLayoutSwitch && ResponsiveIntelligence.isResponsiveSupported()) {
            //当前配置开关为关闭，且手机使用的是响应式布局特性
            return ERROR_CODE_FORBID_PIP_FOR_RESPONSIVE_LAYOUT_SUPPORTED_DEVICE;
        }

        // Expanded fold screens on pad devices are blocked unless the remote is_support_pip value
        // is "1".
        if (!"1".equals(RemoteConfig.getRemoteConfig("detail_support_pip_fold_screen_open", "is_support_pip", "0"))
                && DeviceUtils.isPad()
                && DetailOrientationPluginPad.isFoldScreenExpanded(playerContext.getActivity())
        ) {
            return ERROR_CODE_NO_DYNAMIC_FOLDER_SCREEN;
        }

        if (playerContext != null && ServiceFacade.isAdolescentMode(playerContext.getActivity())) {
            return ERROR_CODE_ADOLESCENT;
        }

        boolean hardwareSupport = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;

        if (hardwareSupport) {
            if (null != hardwarePipCache) {
                hardwareSupport = hardwarePipCache;
            } else {
                PackageManager pm = DebugConfig.getApplication().getPackageManager();
                // Requires both the system PiP feature and the remote disable_pip value not being
                // "1".
                hardwarePipCache = (null != pm && pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
                        && !"1".equals(RemoteConfig.getRemoteConfig("detail_page_pip_config", "disable_pip", "0"));
                hardwareSupport = hardwarePipCache;
            }
        }

        if (!hardwareSupport)
            return ERROR_CODE_NO_HARDWARE_FEATURE;

        boolean systemSupport = systemPipCache != null ? systemPipCache : (systemPipCache = isSystemPipAllowed());
        if (!systemSupport)
            return ERROR_CODE_NO_SYSTEM_FEATURE;

        boolean isMultiWindow = false;
        boolean isVerticalVideo = false;
        // Multi-window and vertical detection run only once the player has video info; before that
        // both stay false.
        if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
            isMultiWindow = ModeManager.isInMultiWindowMode(playerContext);
            isVerticalVideo = PlayerUtils2.isVerticalMode(playerContext);
        }

        // Mini window, cover player, multi-window and vertical video all share the -3002 code.
        if (PlayerUtils.isMiniWindow(playerContext) || PlayerUtils.isCoverPlayer(playerContext) || isMultiWindow || isVerticalVideo)
            return ERROR_CODE_MULTI_WINDOW;

        boolean isSupport = false;
        // For one specific package the remaining checks run only if the remote isClose value
        // differs from its default "1"; every other package proceeds.
        if (!"com.huawei.hwvplayer.youku".equalsIgnoreCase(DebugConfig.getCurrentPackage()) || !"1".equals(OrangeConfigImpl.a.a("yk_player_plugin_pip_hw", "isClose", "1"))) {
            boolean isMode2D = false;
            if (playerContext != null && playerContext.getPlayerConfig() != null) {
                // playMode 1 counts as not 2D unless a transition play is in progress; without a
                // player config isMode2D stays false and the result is -2000.
                isMode2D = playerContext.getPlayerConfig().playMode != 1;
                if (!isMode2D && DetailUtil.isTransitionPlay(playerContext)) {
                    isMode2D = true;
                }
            }
            if (isMode2D) {
                if (!ModeManager.isDlna(playerContext) && methodProxy != null) {
                    // methodProxy must be a DetailPageActions whose detailPageView is a
                    // DetailPlayerFragment, or these casts throw; support also needs that
                    // fragment's player ready and PiP not disabled on it.
                    DetailPageActions detailPageActions = (DetailPageActions) methodProxy;
                    isSupport = ((DetailPlayerFragment) detailPageActions.detailPageView).isPlayerReady()
                            && !((DetailPlayerFragment) detailPageActions.detailPageView).isPipDisabled();
                }
            }
        }

        if (!isSupport) {
            return ERROR_CODE_FAIL;
        }

        return ERROR_CODE_SUCCESS;
    }

}
