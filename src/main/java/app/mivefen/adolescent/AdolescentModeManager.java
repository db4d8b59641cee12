/*
 * Runs the designate mode at app level: it loads remote config into fields and preferences, wires
 * up listeners and receivers once, and shows a time-end tip page. init does nothing until a caller
 * has set both isInitialized and isConfigReady, and its one-time wiring is guarded by
 * MiveFenManager.modeChecked. The wiring registers the timeEndReceiver of MiveFenManager.settings,
 * not necessarily this instance. Time-end and time-out broadcasts end in showTimeEndTip, which
 * starts TimeendTipActivity on the top activity at most once per five seconds.
 */
package app.mivefen.adolescent;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.motu.tbrest.utils.AppUtils;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.phone.designatemode.adolescent.TimeendTipActivity;
import com.youku.phone.designatemode.service.AdolescentModeService;

import java.math.BigDecimal;
import java.util.HashMap;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.feature.launch.check.ProcessHelper;
import c.q0.j4.adolescent.MiveFenManager;
import c.q0.j4.adolescent.ModeSyncTask;
import app.mivefen.config.ProbabilityConfig;
import designate.mode.adolescent.AccountStateReceiver;
import app.mivefen.util.AdolescentLog;
import app.mivefen.util.DesignateUtils;
import app.framework.activity.ActivityProvider;
import app.stats.StatsReporter;
import app.task.util.AppUtils2;

public class AdolescentModeManager {

    public static boolean isTimeEndShown = false;
    public static long lastTimeEnd = 0;
    /**
     * Inserted between two branded strings to build the time-end subtitle. No other shown code
     * reads it.
     */
    public static int DEFAULT_LIMIT_MINUTES = 40;
    public static int DEFAULT_LIMIT_HOURS = 22;
    public static int DEFAULT_PROBABILITY_MINUTES = 6;
    /** The designate mode state last read from this device's storage. */
    public static int localState;
    /**
     * Holds the exact default object when no separate remote value came back. Reference comparison
     * against that object decides whether it is logged, forwarded or stored.
     */
    public Object probabilityFirst;
    public boolean isConfigReady = false;
    public boolean isInitialized = false;
    public long lastTipTime = 0;
    /**
     * Bound to the main looper, so timeOutRunnable and its activity start run on the UI thread
     * even when the broadcast arrives elsewhere.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程
    /**
     * Starts at this device's clock when the class loads. HomePageTipCallback replaces it with the
     * server's timeStamp when a response carries one.
     */
    public static long lastServerTimestamp = System.currentTimeMillis();

    public static void startAdolescentService(Context context) {

        // The background check comes first because Android restricts starting a plain service
        // while the app is in the background. The context argument is not used for this check.
        if (AppUtils.isBackgroundRunning(DebugConfig.getContext())) {
            if (DebugConfig.isDebug()) {
                AdolescentLog.log("AdolescentModeManager", "startAdolescentService failed: app is InBackground");
            }
            return;
        }

        if (context != null) {
            // The service starts only when the app is in the foreground, the context is non-null
            // and MiveFenManager reports the mode as on.
            if (MiveFenManager.isAdolescentMode(context)) {
                Intent intent = new Intent();
                intent.setClass(context, AdolescentModeService.class); //startService
                context.startService(intent);
            }
        }
    }

    public void loadConfig() {
        // Stays -1 (its field initializer) until this runs. If the remote key is absent, it
        // becomes 1.
        popTimesPerDay = RemoteConfig.getIntConfig("youku_dm_config",
                "adolescent_toast_max_showcount_per_day",
                1);
        BigDecimal probabilityDefaultVal = ProbabilityConfig.ADOLESCENT_POP_PROBABILITY_DEFAULT_VAL;
        probabilityFirst = RemoteConfig.getObjectConfig("youku_dm_config",
                "probability_1",
                probabilityDefaultVal
        );
        Object probabilitySecond = RemoteConfig.getObjectConfig("youku_dm_config",
                "probability_2",
                probabilityDefaultVal
        );

        // Both probabilities are compared by reference with the one default instance passed in.
        // Only a different object counts as configured and is passed to AvatarEditCallback.sink.
        if (probabilityFirst != probabilityDefaultVal) {
            AvatarEditCallback.sink.onProbabilityFirst(probabilityFirst);
        }
        if (probabilitySecond != probabilityDefaultVal) {
            AvatarEditCallback.sink.onProbabilitySecond(probabilitySecond);
        }
        if (probabilityFirst == probabilityDefaultVal) {
            TLog.logw("design_mode", "probabilityFirst is same as ADOLESCENT_POP_PROBABILITY_DEFAULT_VAL");
        } else {
            TLog.logw("design_mode", "probabilityFirst is NOT same ADOLESCENT_POP_PROBABILITY_DEFAULT_VAL");
        }
        // Logged only when both are non-null, so a null remote result skips the summary line.
        if (probabilityFirst != null && probabilitySecond != null) {
            TLog.logw("design_mode", "readDmImportantConfig : amPopTimesPerDay:" + popTimesPerDay + " probability: "
                    + probabilityFirst.toString() + ", " + probabilitySecond.toString());
        }

        // 更新本地缓存数据
        SharedPreferences mDesignateSharedPreferences = DesignateUtils.getPrefs();
        if (mDesignateSharedPreferences != null) {
            SharedPreferences.Editor editor = mDesignateSharedPreferences.edit();
            editor.putInt("adolescent_toast_max_showcount_per_day", popTimesPerDay);
            // The show count is always written, but a probability is written only when it is a
            // non-default, non-null object. A previously stored string therefore survives a round
            // where the default came back.
            if (null != probabilityFirst && probabilityFirst != probabilityDefaultVal) {
                editor.putString("probability_1", probabilityFirst.toString());
            }
            if (null != probabilitySecond && probabilitySecond != probabilityDefaultVal) {
                editor.putString("probability_2", probabilitySecond.toString());
            }
            editor.apply(); //异步
        }
    }

    public final void init(Context context) {

        // Returns before reporting anything unless both flags are true, so a premature call leaves
        // no trace.
        if (!isInitialized || !isConfigReady) {
            return;
        }

        // Reported on every call that passes the flag check, even when the context turns out to be
        // null just after.
        AppUtils2.reportAdolescentAlert("adolescent_init", "", null);

        if (context == null) {
            return;
        }

        // The one-time wiring also waits until the app is in the foreground. A call made in the
        // background leaves modeChecked false, so a later call can still do it.
        if (!MiveFenManager.modeChecked && !AppUtils.isBackgroundRunning(context)) {
            // Set before any registration, so a re-entrant or later call cannot register the
            // listener and receivers twice.
            MiveFenManager.modeChecked = true;

            ActivityProvider.addApmListener(new AdolescentApmListener(MiveFenManager.settings));

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("adolescent_mode_time_end");
            intentFilter.addAction("adolescent_mode_time_out");
            // Registers the receiver of MiveFenManager.settings, not this instance's
            // timeEndReceiver. Its time-end tip therefore updates that object's lastTipTime.
            LocalBroadcastManager.getInstance(context).registerReceiver(MiveFenManager.settings.timeEndReceiver, intentFilter);

            // The account receiver needs the Application. It is skipped when passport is disabled
            // or the Application is not yet available.
            boolean passportSupported = !ProcessHelper.isPassportDisabled();
            if (passportSupported) {
                Application application = DebugConfig.getApplication();
                if (application != null) {
                    LocalBroadcastManager instance = LocalBroadcastManager.getInstance(application);
                    AccountStateReceiver accountStateReceiver = new AccountStateReceiver(application);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("passport_user_login");
                    filter.addAction("passport_user_logout");
                    filter.addAction("passport_expire_logout");
                    instance.registerReceiver(accountStateReceiver, filter);
                }
            }

            // Registered whether or not passport is supported. With passport on, a login broadcast
            // reaches both this receiver and the account receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(new PassportLoginReceiver(MiveFenManager.settings), new IntentFilter("passport_user_login"));

            // Runs after the receivers are registered, so a login broadcast sent during the sync
            // is already received. startAdolescentService then repeats its own background and mode
            // checks.
            DesignateUtils.runOnBackground("MiveFenManager", new ModeSyncTask(context));

            startAdolescentService(context);
        }

        // Outside the one-time block, so the mode tracking and page event are sent on every
        // successful init while the mode is on.
        if (MiveFenManager.isAdolescentMode(context)) {
            HashMap<String, String> paramsEnterModePush = new HashMap<>();
            paramsEnterModePush.put("adolescent", "2");
            AppUtils2.trackAdolescent(paramsEnterModePush);

            HashMap<String, String> paramsImSelect = new HashMap<>();
            String SPM = "a2h05.page_adolescent_selection";
            paramsImSelect.put("spm", SPM);
            StatsReporter.reportEvent("page_adolescent_selection", 2201, "", "", "", paramsImSelect);
        }
    }

    public static void sendLocalBroadcast(AdolescentModeManager adolescentModeManager, String action) {
        // Dropped when isAppForeground is false or no activity is on top. Broadcasts go through
        // the top activity's application context.
        if (isAppForeground) {
            Intent intent = new Intent(action);
            Activity topActivity = ActivityProvider.getTopActivity();
            if (topActivity != null) {
                LocalBroadcastManager.getInstance(topActivity.getApplicationContext()).sendBroadcast(intent);
            }
        }
    }

    public int popTimesPerDay = -1;

    // 为 false 时不发送前后台本地广播
    public static boolean isAppForeground = true;

    /**
     * Handles the two actions init registers it for. Any other action or a null intent is ignored.
     */
    public BroadcastReceiver timeEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("adolescent_mode_time_end".equals(intent.getAction())) {
                String topString = AppUtils2.getBrandedString(context, R.string.adolescent_mode_time_end_sub);
                String panelString = AppUtils2.getBrandedString(context, R.string.adolescent_mode_time_end_sub2);
                // The subtitle is prefix + DEFAULT_LIMIT_MINUTES + suffix. With the default of 40
                // this is the prefix, then "40", then the suffix, and the tip is flagged as the
                // 40-minute limit.
                String timeCapacity = topString + DEFAULT_LIMIT_MINUTES + panelString;

                showTimeEndTip(AdolescentModeManager.this, timeCapacity, true);
            } else if ("adolescent_mode_time_out".equals(intent.getAction())) {
                // Removing before posting debounces time-outs. Three broadcasts within 500 ms
                // leave one pending run, 500 ms after the last of them.
                mainHandler.removeCallbacks(timeOutRunnable);
                mainHandler.postDelayed(timeOutRunnable, 500);
            }
        }
    };
    /**
     * Runs on mainHandler after the debounce and shows the time-out subtitle with the 40-minute
     * flag false.
     */
    public Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            Activity topActivity = ActivityProvider.getTopActivity();
            String message = AppUtils2.getBrandedString(topActivity, R.string.adolescent_mode_time_out_sub);
            showTimeEndTip(AdolescentModeManager.this, message, false);
        }
    };

    // 耗尽提醒时间，时间间隔在5秒以内的，不弹出第二次
    public static void showTimeEndTip(AdolescentModeManager adolescentModeManager, String subTip, boolean bool_40_min_limit) {
        long nowMillis = System.currentTimeMillis();
        // lastTipTime starts at 0, so the first tip always passes. With a tip at 10,000 ms, a call
        // at 13,000 ms gives 3,000, which is below 5,000, so it is skipped. A call at 15,000 ms
        // shows again.
        if (nowMillis - adolescentModeManager.lastTipTime >= 5 * 1000) {
            Activity topActivity = ActivityProvider.getTopActivity();
            if (topActivity != null) {
                Intent intent = new Intent(topActivity, TimeendTipActivity.class);
                Resources resources = topActivity.getResources();
                String adolescent_mode_time_end = resources.getString(R.string.adolescent_mode_time_end);

                intent.putExtra("input_pass", adolescent_mode_time_end);
                // Updated only when an activity is on top, so a call made with no top activity
                // does not start the five-second window.
                adolescentModeManager.lastTipTime = nowMillis;
                intent.putExtra("sub_tip", subTip);
                intent.putExtra("bool_40_min_limit", bool_40_min_limit);

                // input_pass and sub_tip are the extras that PasswordBaseActivity.readIntentExtras
                // reads into its title and subtitle.
                topActivity.startActivity(intent);
            }
        }
    }
}
