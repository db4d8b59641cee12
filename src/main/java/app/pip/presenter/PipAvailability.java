/*
 * Decides, through chains of checks that return at the first failure, whether the background auto
 * PIP window or plain picture-in-picture may be shown, and reports the result as one of the int
 * codes declared here. checkAutoPipCondition runs the feature, mode, login, VIP, playback, fold
 * and audio checks and then delegates to checkPipSupport, so its success code is the same 200 that
 * checkPipSupport returns. checkPipSupport caches the system feature and permission answers in
 * static fields that stay set for the process. isPipPermissionGranted queries AppOps directly and
 * is also called uncached by LocalPipPresenter.pipBtnClick.
 */
package app.pip.presenter;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import app.log3.Logger2;
import app.detail.switches.DetailFeatureSwitches;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.detail.util.ChatMsgController;

import com.youku.oneplayer.PlayerContext;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

/**
 * Checks whether picture-in-picture and the background auto PIP window may be shown.
 */
public class PipAvailability {
    // Cached result of the system feature and remote switch check
    public static Boolean cachedPipFeature = null;
    // Cached result of the PIP permission check
    public static Boolean cachedPipPermission = null;
    /**
     * Set lazily by LocalPipPresenter.isSupportPIP from pip_auto_enable; null means not read yet.
     */
    public static Boolean cachedAutoPipEnabled = null;

    /**
     * 200 means PIP may be used; LocalPipPresenter.isSupportPIP also treats -4004 as supported.
     */
    public static final int PIP_STATE_OK_GRANTED = 200;
    public static final int PIP_STATE_OK_PERMISSION_DENIED = -4004;
    public static final int PIP_STATE_OK_FEATURE_DENIED = -4003;
    public static final int PIP_STATE_OK_RESPONSIVE_DENIED = -4002;
    public static final int PIP_STATE_OK_EXPAND_SCREEN = -4001;

    public static final int PIP_STATE_PAUSE_CHILD = -5001;

    public static final int PIP_STATE_PAUSE_AUDIO = -2002;
    public static final int PIP_STATE_PAUSE_STATE = -2003;
    public static final int PIP_STATE_PAUSE_VIP = -2005;
    public static final int PIP_STATE_PAUSE_LOGIN = -2004;
    /**
     * Result codes of {@link PipAvailability#checkAutoPipCondition(PlayerContext, boolean)}
     * and of the switch checks before it.
     */
    public static final int PIP_FAIL_ONE_CONFIG_CLOSE = -1003;
    public static final int PIP_FAIL_APP_CLOSE  = -1002;
    public static final int PIP_FAIL_USER_CLOSE = -1001;

    public static final int PIP_FAIL_PLAYER_CONTEXT_NULL = -9001;

    public static final int PIP_FAIL_ENTER_ERROR = -9002;

    /**
     * LocalPipPresenter.onVVEnd resets the error code to this value after reporting.
     */
    public static final int PIP_FAIL_DEFAULT = 0;

    /**
     * Checks whether the background auto PIP window may be opened.
     */
    public static int checkAutoPipCondition(final PlayerContext context, boolean needCheckIsPlaying) {
        // Order matters because the first failing check decides the code; for example, with
        // getAutoPipEnabled off, a logged-out user in audio mode gets -2004, not -2002.
        if (!PlayerFeatureFlags.isAutoPipPlay()) {
            ChatMsgController.reportFlowLog("oneconfig\u5f00\u5173\u5173\u95ed");
            return PIP_FAIL_ONE_CONFIG_CLOSE;
        }

        // These three mode checks use the application context and run before context is checked
        // for null.
        if (ServiceFacade.isAdolescentMode(DebugConfig.getAppContext())
                || ServiceFacade.isElderModeInContext(DebugConfig.getAppContext())
                || ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
            ChatMsgController.reportFlowLog("\u9752\u5c11\u5e74/\u8001\u5e74/\u6d4f\u89c8\u6a21\u5f0f\u4e0d\u5c55\u793a\u540e\u53f0\u81ea\u52a8\u5c0f\u7a97");
            return PIP_STATE_PAUSE_CHILD;
        }

        if (null == context) {
            ChatMsgController.reportFlowLog("\u6253\u5f00\u81ea\u52a8\u540e\u53f0\u5c0f\u7a97\uff0cplayerContext == null \u8fd4\u56de");
            return PIP_FAIL_PLAYER_CONTEXT_NULL;
        }

        // With this switch on, the login and VIP checks are skipped entirely.
        if (DetailFeatureSwitches.getAutoPipEnabled()) {
            ChatMsgController.reportFlowLog("\u975e\u4f1a\u5458\u5f00\u542f\u81ea\u52a8\u5c0f\u7a97\uff0c\u4e0d\u505a\u7528\u6237\u4f1a\u5458\u72b6\u6001\u6821\u9a8c");
        } else {
            boolean isLogin = Passport.D();
            if (!isLogin) {
                ChatMsgController.reportFlowLog("\u672a\u767b\u5f55");
                return PIP_STATE_PAUSE_LOGIN;
            }

            int vipServiceState = VipUserService.initTrigger;
            boolean isVip = VipUserService.InstanceHolder.instance.isVip();
            if (!isVip) {
                ChatMsgController.reportFlowLog("\u975evip\u7528\u6237");
                return PIP_STATE_PAUSE_VIP;
            }
        }

        // With needCheckIsPlaying false, or with no player, the playing check is skipped.
        if (needCheckIsPlaying && context.getPlayer() != null && !context.getPlayer().isPlaying()) {
            ChatMsgController.reportFlowLog("\u89c6\u9891\u6682\u505c\u4e0d\u5c55\u793a\u540e\u53f0\u5c0f\u7a97");
            return PIP_STATE_PAUSE_STATE;
        }

        // Unfolded foldable screens do not show the window
        if (DeviceUtils.isFoldable()) {
            if (DetailOrientationPluginPad.isFoldScreenExpanded(context.getActivity())) {
                ChatMsgController.reportFlowLog("\u6298\u53e0\u5c4f\u5c55\u5f00\u72b6\u6001\u4e0d\u663e\u793a\u540e\u53f0\u5c0f\u7a97");
                return PIP_STATE_OK_EXPAND_SCREEN;
            }
        }

        if (PlayerHelper.isAudioMode(context)) {
            ChatMsgController.reportFlowLog("\u97f3\u9891\u6a21\u5f0f\u4e0d\u5c55\u793a\u540e\u53f0\u5c0f\u7a97");
            return PIP_STATE_PAUSE_AUDIO;
        }

        // Passing every check here still leaves the result to checkPipSupport, which may return
        // any of its own codes.
        int ret = PipAvailability.checkPipSupport(context);
        return ret;

    }

    /**
     * Checks whether the device and the current state support picture-in-picture.
     *
     * @param context player context
     * @return support state code
     */
    public static int checkPipSupport(PlayerContext context) {
        // The responsive check applies only when enable_pip_in_responsive_layout is off; its
        // default is true.
        if (!DetailFeatureSwitches.getDetailConfigFlag("enable_pip_in_responsive_layout", true)) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                return PIP_STATE_OK_RESPONSIVE_DENIED;
            }
        }

        // Unless the remote value is exactly "1", an unfolded foldable is refused; the default "0"
        // refuses.
        String isSupportPip = RemoteConfig.getString("detail_support_pip_fold_screen_open", "is_support_pip", "0");
        if (!"1".equals(isSupportPip)) {
            if (DeviceUtils.isFoldable()) {
                if (DetailOrientationPluginPad.isFoldScreenExpanded(context.getActivity())) {
                    return PIP_STATE_OK_EXPAND_SCREEN;
                }
            }

        }

        if (context != null && ServiceFacade.isAdolescentMode(context.getActivity())) {
            return PIP_STATE_PAUSE_CHILD;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return PIP_STATE_OK_FEATURE_DENIED;
        }

        // The feature answer is computed once: the system feature must exist and disable_pip must
        // not be "1". A false result is cached too, so later calls return -4003 without
        // rechecking.
        if (null != cachedPipFeature) {
            if (!cachedPipFeature.booleanValue()) {
                return PIP_STATE_OK_FEATURE_DENIED;
            }
        } else {
            PackageManager packageManager = DebugConfig.getAppContext().getPackageManager();
            if (packageManager != null &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                    !"1".equals(RemoteConfig.getString("detail_page_pip_config", "disable_pip", "0"))) {
                cachedPipFeature = true;
            } else {
                cachedPipFeature = false;
                return PIP_STATE_OK_FEATURE_DENIED;
            }
        }

        // The permission answer is also cached after the first call, so a permission granted later
        // is not seen here while the field stays set.
        if (null == cachedPipPermission) {
            cachedPipPermission = isPipPermissionGranted();
            if (!cachedPipPermission.booleanValue()) {
                return PIP_STATE_OK_PERMISSION_DENIED;
            }
        } else if (!cachedPipPermission) {
            return PIP_STATE_OK_PERMISSION_DENIED;
        }

        return PIP_STATE_OK_GRANTED;
    }


    /**
     * @return whether the app may enter picture-in-picture; true when the check is switched off or fails
     */
    public static boolean isPipPermissionGranted() {
        boolean checkPermissionEnabled = DetailFeatureSwitches.getPipCheckPermissionEnabled();
        if (!checkPermissionEnabled) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        boolean isGranted = true;

        try {
            AppOpsManager appOpsManager = (AppOpsManager) DebugConfig.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing for a denied op; only MODE_ALLOWED
            // counts, so MODE_IGNORED or MODE_DEFAULT give false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), DebugConfig.getAppContext().getPackageName());
            isGranted = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }

        return isGranted;
    }


}
