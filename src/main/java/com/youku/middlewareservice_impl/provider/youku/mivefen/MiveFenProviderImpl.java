/*
 * Answers designate-mode questions and actions by delegating to MiveFenManager, its
 * AdolescentTipController instance and ProbabilityChecker.INSTANCE. The adolescent dialog is gated
 * in order: once per calendar day, only in mode 0, then a random draw whose odds depend on whether
 * a draw already ran today. Each rejection is reported through StatsReporter. Home-page creation
 * and the tip-dialog request each set a flag on the shared controller before calling tryShowTip,
 * so the controller sees both events. Mode checks compare getMode against the constant getters,
 * and browse mode is further limited by the host list when the app was launched from a URI.
 */
package com.youku.middlewareservice_impl.provider.youku.mivefen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import c.q0.j4.adolescent.MiveFenManager;
import app.core.main.adolescent.control.AdolescentTipController;
import app.core.main.adolescent.control.ProbabilityChecker;
import app.platform.features.adolescent.listener.SwitchListener;
import app.platform.features.adolescent.util.AdolescentLog;
import app.platform.features.adolescent.util.DesignateUtils;
import app.core.main.launch.state.StartupInfo;
import app.core.stats.StatsReporter;
import c.q0.u2.api.app.adolescent.AdolescentModeManager;
import base.helper.text.format.StringBuilders;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.phone.designatemode.adolescent.HomePageTipDialog;
import com.youku.runtimepermission.BrowseModeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AdolescentModeManager by delegating to MiveFenManager. The mode numbers used
 * here are 0 normal, 1 adolescent, 2 oversea, 4 pure, 6 elder and 7 browse.
 */
public class MiveFenProviderImpl implements AdolescentModeManager {
    @Override
    public boolean isShowAdolescentModeDialog(Context context) {
        long lastShowTime = DesignateUtils.getLastShowTime(context);
        boolean result = true;
        boolean canShow;
        // A stored time of 0 means the dialog was never shown. Otherwise it may show only if the
        // last showing was on an earlier day.
        if (lastShowTime == 0L) {
            canShow = true;
        } else {
            canShow = !DesignateUtils.isSameDay(lastShowTime, System.currentTimeMillis());
        }
        int mode;
        if (canShow) {
            mode = MiveFenManager.getMode(context);
            // Any mode above 0, that is, any mode other than normal, blocks the dialog.
            if (mode > 0) {
                canShow = false;
            }
        } else {
            StatsReporter.reportEvent("adolescent_disable", "has_shown_today", null);
            // After a same-day showing the mode is not read. The "other_mode" report below then
            // also fires with now_mode 0, so this case emits two events.
            mode = 0;
        }
        if (canShow) {
            // Random draw against a probability that depends on whether a check already ran today
            ProbabilityChecker checker = ProbabilityChecker.INSTANCE;
            double random = Math.random();
            double probability;
            // The probability is chosen before lastCheckTime is updated. The first draw of a day
            // therefore uses newDayProbability, and later draws that day use sameDayProbability.
            if (DesignateUtils.isSameDay(checker.lastCheckTime, System.currentTimeMillis())) {
                probability = checker.sameDayProbability;
            } else {
                probability = checker.newDayProbability;
            }
            checker.currentProbability = probability;
            long currentTimeMillis = System.currentTimeMillis();
            boolean sameDay = DesignateUtils.isSameDay(checker.lastCheckTime, currentTimeMillis);
            // lastCheckTime is updated in memory on every draw but written to preferences only on
            // the first draw of a new day.
            checker.lastCheckTime = currentTimeMillis;
            if (!sameDay) {
                SharedPreferences preferences = DesignateUtils.getPreferences();
                if (preferences != null) {
                    preferences.edit().putLong("ProbabilityCheckTime", checker.lastCheckTime).apply();
                }
            }
            // Math.random gives a value in [0, 1). With probability 0.3, a draw of 0.25 passes,
            // while a draw of 0.8 fails and is reported with current_probability 0.3.
            if (!(random <= probability)) {
                result = false;
            }
            if (!result) {
                HashMap<String, String> map = new HashMap<>();
                map.put("current_probability", String.valueOf(ProbabilityChecker.INSTANCE.currentProbability));
                StatsReporter.reportEvent("adolescent_disable", "probability", map);
            }
            canShow = result;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("now_mode", String.valueOf(mode));
            StatsReporter.reportEvent("adolescent_disable", "other_mode", map);
        }
        // currentProbability changes only when a draw runs. When the dialog was blocked earlier,
        // the logged value is therefore from a previous call.
        String message = StringBuilders.concat("isShowAdolescentModeDialog canShow\uff1a", canShow, " currentProbability\uff1a ")
                .append(ProbabilityChecker.INSTANCE.currentProbability).toString();
        boolean debug = AdolescentLog.enabled;
        TLog.logw("design_mode", message);
        return canShow;
    }

    @Override
    public boolean isOpenAdolescentHomeGuide(Context context) {
        int showCount = MiveFenManager.instance.noticeFrequencyOneDay;
        boolean result = true;
        // -1 means the controller has no daily count. The count then comes from preferences with a
        // default of 1, or is 0 when there is no context or preferences.
        if (showCount == -1) {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("designate_mode_sp_name", 0);
                if (sharedPreferences != null) {
                    showCount = sharedPreferences.getInt("adolescent_toast_max_showcount_per_day", 1);
                } else {
                    showCount = 0;
                }
            } else {
                showCount = 0;
            }
        }
        boolean debug = AdolescentLog.enabled;
        TLog.logw("design_mode", "AdolescentModeManager isOpenAdolescentHomeGuide:" + showCount);
        // The guide is on only for a positive count. For example, a stored count of 3 gives true,
        // and a null context gives false.
        return showCount <= 0 ? false : result;
    }

    @Override
    public void onHomePageCreate(Context context) {
        int modeOversea = MiveFenManager.MODE_OVERSEA;
        boolean debug = AdolescentLog.enabled;
        TLog.logw("design_mode", "MiveFenManager.onHomePageCreate");
        // init runs outside the try, so its exceptions reach the caller. Failures in flagging or
        // showing the tip are swallowed so that home-page creation goes on.
        MiveFenManager.instance.init();
        try {
            AdolescentTipController controller = MiveFenManager.instance;
            controller.homePageCreated = true;
            controller.tryShowTip(context);
        } catch (Exception e) {}
    }

    @Override
    public Dialog createHomePageTipDialog(Context context) {
        return new HomePageTipDialog(context);
    }

    @Override
    public void showAdolescentModeTipDialog(Context context) {
        int modeOversea = MiveFenManager.MODE_OVERSEA;
        boolean debug = AdolescentLog.enabled;
        TLog.logw("design_mode", "MiveFenManager.showAdolescentModeTipDialog");
        AdolescentTipController controller = MiveFenManager.instance;
        // Only the first request reaches tryShowTip. The flag is never cleared here, so later
        // calls do nothing.
        if (!controller.tipDialogRequested) {
            controller.tipDialogRequested = true;
            boolean debugEnabled = AdolescentLog.enabled;
            controller.tryShowTip(context);
        }
    }

    @Override
    public void switchMode(Context context, int mode) {
        MiveFenManager.switchMode(context, mode, null);
    }

    @Override
    public void switchMode(Context context, int mode, final AdolescentModeManager.SwitchModeCallback switchModeCallback) {
        // With no callback, the manager gets a null listener rather than a wrapper. Otherwise both
        // result maps are forwarded unchanged.
        MiveFenManager.switchMode(context, mode, switchModeCallback != null ? new SwitchListener() {
            @Override
            public void onSuccess(Map map) {
                switchModeCallback.onSuccess(map);
            }

            @Override
            public void onFail(Map map) {
                switchModeCallback.onFail(map);
            }
        } : null);
    }

    @Override
    public boolean isElderMode(Context context) {
        return MiveFenManager.getMode(context) == getElderModeConst();
    }

    @Override
    public boolean isPureMode(Context context) {
        // The literal 4 matches getPureModeConst, and the elder check above goes through
        // getElderModeConst instead.
        return MiveFenManager.getMode(context) == 4;
    }

    @Override
    public boolean isAdolescentMode(Context context) {
        // Adolescent mode is decided by the manager, not by comparing getMode with 1.
        return MiveFenManager.isAdolescentMode(context);
    }

    @Override
    public int getMode(Context context) {
        return MiveFenManager.getMode(context);
    }

    @Override
    public boolean isBrowseMode(Context context) {
        int mode = MiveFenManager.getMode(context);
        boolean result = true;
        boolean browse;
        if (mode == 7) {
            browse = true;
        } else {
            browse = false;
        }
        // When launched from a URI, browse mode only counts for allowed scheme and host pairs
        Uri launchUri = StartupInfo.launchUri;
        if (launchUri != null) {
            List<String> browseModeHosts = BrowseModeUtil.getBrowseModeHosts();
            String schemeHost = launchUri.getScheme() + "://" + launchUri.getHost();
            boolean allowed = !TextUtils.isEmpty(schemeHost) ? browseModeHosts.contains(schemeHost) : false;
            return !browse || !allowed ? false : result;
        }
        return browse;
    }

    @Override
    public int getElderModeConst() {
        return 6;
    }

    @Override
    public int getPureModeConst() {
        return 4;
    }

    @Override
    public int getAdolescentModeConst() {
        return 1;
    }

    @Override
    public int getBrowseModeConst() {
        return 7;
    }

    @Override
    public int getNormalModeConst() {
        return 0;
    }

    @Override
    public String getMiveFenSwitchActionConst() {
        return "designate_mode_switch_action";
    }

    @Override
    public String getDesignateOldModeConst() {
        return "OLD_MODE";
    }

    @Override
    public String getDesignateNewModeConst() {
        return "NEW_MODE";
    }

    @Override
    public String getForbiddenTipText(Context context) {
        return context.getString(R.string.forbiden_tip_text);
    }

    public boolean isNormalMode(Context context) {
        // Normal mode is decided by isModeOff, not by comparing getMode with getNormalModeConst.
        return MiveFenManager.isModeOff(context);
    }

    public boolean isOpenAdolescentGuide(Context context) {
        int modeOversea = MiveFenManager.MODE_OVERSEA;
        // Returns true for every context.
        return true;
    }

    public int getOverseaModeConst() {
        return 2;
    }
}
