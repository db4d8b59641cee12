/*
 * Keeps one process-wide service that re-arms a main-thread refresh timer while the app has
 * started activities. It also defines broadcast receivers that turn page and event broadcasts into
 * local FRAGMENT_SWITCH broadcasts or into config loads on cacheState. The lifecycle callbacks
 * count started activities: the first start arms the timer through startTimer, and the count
 * reaching zero on a stop cancels it. When the timer fires, refreshTask checks that the app
 * process is foreground or visible and owns the top task. If so, it records a stat and re-arms; if
 * not, it zeroes the activity count. The receivers share the static application and the cacheState
 * loader, and both must be set before events arrive.
 */
package com.youku.evnelor.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.framework.ui.page.activity.ActivityProvider;
import evnelor.storage.FrequencyStore;
import app.youku.base.env.AppStateHolder;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.config.DelayedConfigLoader;
import app.evnelor.config.PopStatTracker;
import app.evnelor.config.RealLoadConfigReceiver;
import app.evnelor.util2.EvneLorHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.utils.PopLayerSharedPrererence;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.utils.ToastUtil;

import java.util.List;
import java.util.Random;

/**
 * Process-wide holder for the EvneLor config timer and the broadcast receivers that pass page
 * events on to EvneLor.
 */
public class ConfigService {

    /**
     * Must be set from outside before the timer fires or RealTimeLoadConfigReceiver forwards an
     * event. refreshTask uses it for system services and that receiver for the local broadcast
     * manager.
     */
    public static Application application;
    public static ConfigService instance;
    /**
     * Loader that receivers call loadConfig on and that updateCacheState writes into. It must be
     * set before either runs.
     */
    public RealLoadConfigReceiver cacheState;
    /**
     * Read by refreshTask to reset the started-activity count. It may be null, and refreshTask
     * checks for that.
     */
    public ConfigActivityLifecycleCallbacks activityCallbacks;
    public boolean timerStarted = false;
    /**
     * Bound to the main looper, so refreshTask runs on the main thread and every post and removal
     * goes to that one queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One timer tick. It re-arms itself only while the app is both foreground or visible and on
     * top. Otherwise it lets the timer lapse until the next first activity start.
     */
    public Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            Application app = ConfigService.application;
            boolean backToFront = false;
            try {
                String packageName = app.getPackageName();
                // Any failure in the process query leaves backToFront false, so the task falls
                // through to resetting the count.
                List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) app.getSystemService("activity")).getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                        // 100 and 200 are the foreground and visible importance levels
                        if (processInfo.processName.equals(packageName)
                                && (processInfo.importance == 100 || processInfo.importance == 200)) {
                            backToFront = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (backToFront) {
                boolean topActivity = true;
                try {
                    // getRunningTasks(1) asks for the top task only. An empty list, a top activity
                    // from another package or any exception counts as not on top.
                    List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) app.getSystemService("activity")).getRunningTasks(1);
                    if (tasks == null || tasks.isEmpty() || !tasks.get(0).topActivity.getPackageName().equals(app.getPackageName())) {
                        topActivity = false;
                    }
                } catch (Exception e) {
                    topActivity = false;
                }

                if (topActivity) {
                    // Records stat "2" and re-arms with no jitter, so while the app stays in front
                    // the refresh repeats about once per configured delay.
                    PopStatTracker.Holder.instance.track("2");
                    ConfigService.this.startTimer(false);
                    return;
                }
            }

            // When the app is not in front, the count is zeroed so the next onActivityStarted sees
            // 1 and starts the timer again. The timer is not re-armed here.
            if (ConfigService.this.activityCallbacks != null && ConfigService.this.activityCallbacks.activityCount != 0) {
                ConfigService.this.activityCallbacks.activityCount = 0;
            }

        }
    };

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }

        return instance;
    }

    /**
     * Cancels a pending refreshTask post; with none pending it does nothing.
     */
    public final void stopTimer() {
        this.handler.removeCallbacks(this.refreshTask);
    }

    /**
     * Arms refreshTask from two remote settings. needDealy adds random jitter so that callers who
     * ask for it do not all fire at the same moment after the base delay.
     */
    public void startTimer(boolean needDealy) {
        // Any switch value other than "1", including the default "0", cancels the pending refresh
        // and arms nothing.
        if (!"1".equals(OrangeConfigImpl.a.a("youku_evnelor_config_switch", "timer_update_config_switch", "0"))) {
            this.stopTimer();
        } else {
            // The delay is in seconds, 60 by default. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException out of this method.
            int delayed = Integer.valueOf(OrangeConfigImpl.a.a("youku_evnelor_config_switch", "timer_update_config_delayed_time", "60"));
            // A zero or negative delay posts nothing and leaves any pending refresh in place.
            if (delayed > 0) {
                if (needDealy) {
                    // nextInt(delayed) gives 0 to delayed-1, so a 60 s delay becomes 60 to 119 s.
                    delayed += new Random().nextInt(delayed);
                }

                // Removing first keeps at most one refreshTask pending, so re-arming replaces the
                // old countdown.
                this.stopTimer();
                this.handler.postDelayed(this.refreshTask, (long) (delayed * 1000));
            }

        }
    }

    /**
     * Sets the channel flag and scene on the shared loader that every later loadConfig call in
     * this class goes through.
     */
    public void updateCacheState(boolean needUpdate, String scene) {
        this.cacheState.useAlternateChannel = needUpdate;
        this.cacheState.scene = scene;
    }

    /**
     * Rewrites corner-play events by play mode and forwards them to EvneLor unless they are
     * marked preprocess. It then loads config unless the event is configured as invalid.
     */
    public class RealTimeLoadConfigReceiver extends BroadcastReceiver {
        public RealTimeLoadConfigReceiver(DelayedConfigLoader loader) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra("event_name");
                String eventParams = intent.getStringExtra("event_params");
                // A null event name throws here and is only logged. For example, playMode "pip"
                // becomes "pipOnEvnelor", while "normal" in any letter case keeps
                // "DetailOnCorner".
                if (eventName.equals("DetailOnCorner") && !TextUtils.isEmpty(eventParams) && eventParams.contains("playMode")) {
                    // Only a substring test guards this parse. If playMode is absent from the
                    // parsed object, getString gives null, equalsIgnoreCase throws, and the catch
                    // logs it.
                    JSONObject object = JSON.parseObject(eventParams);
                    String evnelorPlayMode = object.getString("playMode");
                    if (!evnelorPlayMode.equalsIgnoreCase("normal")) {
                        eventName = evnelorPlayMode + "OnEvnelor";
                    }
                }

                // An empty event name is forwarded without the preprocess test. Otherwise
                // forwarding happens unless the raw params contain exactly "preprocess":true, with
                // no space. The forwarded name is the possibly renamed one.
                if (TextUtils.isEmpty(eventName) || !eventParams.contains("\"preprocess\":true")) {
                    Intent intentb = new Intent("com.alibaba.poplayer.EvneLor.action.FRAGMENT_SWITCH");
                    intentb.putExtra("fragment_name", eventName);
                    intentb.putExtra("fragment_param", eventParams);
                    LocalBroadcastManager.getInstance(ConfigService.application).sendBroadcast(intentb);
                }

                // The setting is one string and contains is a substring test. With the default,
                // "DetailFullScreen" is skipped, and so is any name found inside the setting, such
                // as "Detail".
                String invalidRealLoadEvents = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "invalid_real_load_events", "DetailFullScreen");
                if (!invalidRealLoadEvents.contains(eventName)) {
                    // Loads with the possibly renamed name, for example "pipOnEvnelor".
                    ConfigService.this.cacheState.loadConfig(eventName, eventParams);
                }
            } catch (Exception e) {
                EvneLorUtils.logKvError("RealTimeLoadConfigBroadcastReceiver.onReceive.fail", e);
            }

        }
    }

    /**
     * Forwards page-switch broadcasts to EvneLor as FRAGMENT_SWITCH, keeping the need-activity
     * flag, and drops those from two business keys. It never loads config.
     */
    public class CustomPageTriggerReceiver extends BroadcastReceiver {
        public CustomPageTriggerReceiver(DelayedConfigLoader loader) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra("fragment_name");
                String eventParams = intent.getStringExtra("fragment_param");
                EvneLorUtils.logError("XXBroad", "ACTION_FRAGMENT_SWITCH eventName : " + eventName + ",eventParams : " + eventParams);
                boolean hasPageparam = intent.getBooleanExtra("fragment_need_activity_param", false);
                String triggerType = intent.getStringExtra("trigger_type");
                // Makes sure the shared EvneLorHolder exists before forwarding. It is created here
                // only if nothing has created it yet.
                if (EvneLorHolder.instance == null) {
                    EvneLorHolder.instance = new EvneLorHolder();
                }
                // pages of these business keys are not forwarded to EvneLor
                String bizKey = intent.getStringExtra("biz_key");
                boolean verifyIgnorePosition = false;
                if (null != bizKey) {
                    if ("PHONE_STUDYINHOME".equals(bizKey) || "YOUKU_PHONE_KIDS".equals(bizKey)) {
                        verifyIgnorePosition = true;
                    }
                }

                if (!verifyIgnorePosition) {
                    Intent intentb = new Intent("com.alibaba.poplayer.EvneLor.action.FRAGMENT_SWITCH");
                    intentb.putExtra("fragment_name", eventName);
                    intentb.putExtra("fragment_param", eventParams);
                    intentb.putExtra("fragment_need_activity_param", hasPageparam);
                    // This sends through the receiving context rather than the static application,
                    // so it works even if application is unset.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentb);
                }
            } catch (Exception e) {
                EvneLorUtils.logKvError("CustomPageTriggerBroadcastReceiver.onReceive.fail", e);
            }

        }
    }

    /**
     * Forwards like CustomPageTriggerReceiver but with no business-key filter, so every broadcast
     * it receives is passed on.
     */
    public class MiniAppPageTriggerReceiver extends BroadcastReceiver {
        public MiniAppPageTriggerReceiver(DelayedConfigLoader loader) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra("fragment_name");
                String eventParams = intent.getStringExtra("fragment_param");
                EvneLorUtils.logError("XXBroadMini", "ACTION_FRAGMENT_SWITCH eventName : " + eventName + ",eventParams : " + eventParams);
                boolean hasPageparam = intent.getBooleanExtra("fragment_need_activity_param", false);
                String triggerType = intent.getStringExtra("trigger_type");
                Intent intentb = new Intent("com.alibaba.poplayer.EvneLor.action.FRAGMENT_SWITCH");
                intentb.putExtra("fragment_name", eventName);
                intentb.putExtra("fragment_param", eventParams);
                intentb.putExtra("fragment_need_activity_param", hasPageparam);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentb);
            } catch (Exception e) {
                EvneLorUtils.logKvError("MiniAppPageTriggerBroadcastReceiver.onReceive.fail", e);
            }

        }
    }

    /**
     * Loads config for push pop events unless the current page is listed in the event's
     * ignorePosition.
     */
    public class PushPopLoadReceiver extends BroadcastReceiver {
        public PushPopLoadReceiver(DelayedConfigLoader loader) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra("event_name");
                String eventParams = intent.getStringExtra("event_params");
                // A missing ignorePosition gives null and the contains call throws, so the event
                // is only logged and nothing is loaded.
                String ignorePosition = JSON.parseObject(eventParams).getString("ignorePosition");
                // This is a substring test on the full class name. With no current activity it
                // tests "", which any string contains, so the load is skipped.
                if (ignorePosition.contains(ActivityProvider.getCurrentActivity() != null ? ActivityProvider.getCurrentActivity().getClass().getName() : "")) {
                    return;
                }
                ConfigService.this.cacheState.loadConfig(eventName, eventParams);
            } catch (Exception e) {
                EvneLorUtils.logKvError("push_pop_load.onReceive.fail", e);
            }

        }
    }

    /**
     * Handles a scheme URL whose action query parameter either clears stored pop counts or records
     * a mock stat.
     */
    public class MockEvneLorReceiver extends BroadcastReceiver {
        public MockEvneLorReceiver(DelayedConfigLoader loader) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri u = (Uri) intent.getParcelableExtra("schemeUrl");
            if (u != null) {
                String action = u.getQueryParameter("action");
                byte actionIndex = -1;
                // Same pattern as a Java string switch: the hash picks a case and equals confirms
                // it. A missing or unknown action leaves actionIndex at -1, so neither branch
                // runs.
                switch (action == null ? 0 : action.hashCode()) {
                    case 94746189:
                        if (action.equals("clear")) {
                            actionIndex = 0;
                        }
                        break;
                    case 954925063:
                        if (action.equals("message")) {
                            actionIndex = 1;
                        }
                }

                switch (actionIndex) {
                    case 0:
                        // Clears the EvneLorUtils counts, PopLayer's saved pop counts and both
                        // page and view frequency stores, then shows a toast.
                        EvneLorUtils.clearAllCounts();
                        PopLayerSharedPrererence.clearPopCounts();
                        FrequencyStore.FrequencyHolder.pageFrequency.clear(context);
                        FrequencyStore.FrequencyHolder.viewFrequency.clear(context);
                        ToastUtil.show(Toast.makeText(context, "弹层次数清除成功", Toast.LENGTH_SHORT));
                        break;
                    case 1:
                        // Records stat "7" and shows a toast; no stored data changes.
                        PopStatTracker.Holder.instance.track("7");
                        ToastUtil.show(Toast.makeText(context, "mock evnelor 数据成功", Toast.LENGTH_SHORT));
                }
            }

        }
    }

    /**
     * Drives the timer from activity starts and stops, and reports stat "3" on resumes at most
     * once per interval.
     */
    public class ConfigActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Time of the last "3" report, on the elapsedRealtime clock in milliseconds.
         */
        public long lastReportTime = -1L;
        public long minIntervalMs = -1L;
        /**
         * Started minus stopped activities. It is never decremented below zero, and refreshTask
         * may zero it.
         */
        public int activityCount;
        /**
         * Lets the first resume pass without a report.
         */
        public boolean firstResume = true;

        public ConfigActivityLifecycleCallbacks() {
            // Both branches set 60 seconds, so AppStateHolder's state does not change the
            // interval.
            if (AppStateHolder.instance.state != null) {
                this.minIntervalMs = 60000L;
            } else {
                this.minIntervalMs = 60000L;
            }

            // Starting at minus the interval makes the first elapsed-time check pass at once, so
            // only firstResume holds back the first report.
            this.lastReportTime = 0L - this.minIntervalMs;
        }

        public final String getActivityName(Activity activity) {
            return activity != null ? activity.getClass().getSimpleName() : "";
        }

        @Override
        public void onActivityStopped(Activity activity) {
            this.getActivityName(activity);
            if (activity == null) {
                return;
            }

            if (this.activityCount > 0) {
                --this.activityCount;
            }

            // Reaching zero cancels the refresh, and so does a stop when the count was already
            // zero.
            if (this.activityCount == 0) {
                ConfigService.this.stopTimer();
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == null) {
                return;
            }

            ++this.activityCount;
            // Only the change from 0 to 1 arms the timer, so further starts do not restart its
            // delay.
            if (1 == this.activityCount) {
                ConfigService.this.startTimer(false);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            this.getActivityName(activity);
            if (activity != null) {
                // Example: the first resume at 5000 ms sees 5000 - (-60000) = 65000 but
                // firstResume is true, so it only clears the flag. A resume at 8000 reports and
                // stores 8000, and one at 30000 sees 22000 < 60000 and is skipped.
                if (SystemClock.elapsedRealtime() - this.lastReportTime >= this.minIntervalMs && !this.firstResume) {
                    PopStatTracker.Holder.instance.track("3");
                    this.lastReportTime = SystemClock.elapsedRealtime();
                } else {
                    this.firstResume = false;
                }

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            this.getActivityName(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            this.getActivityName(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            this.getActivityName(activity);
        }
    }

}
