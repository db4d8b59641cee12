/*
 * Reacts to activity lifecycle events to report push-opened launches and to show or hide a pending
 * in-app push overlay. On create and resume, trackPushLaunch reads the activity's launching intent
 * and, if it came from a push, reports the message at most once per message id and stage, using
 * the static id sets. saveConfig stores a pending overlay config in static fields and in
 * preferences. onActivityResumed then shows that config on an allowed activity and clears the
 * fields, or falls back to resumeCachedPush when no key is held in memory. Resume and pause also
 * broadcast the activity name to ChannelProcessReceiver for a fixed set of detail, live and
 * message pages, and pause broadcasts a hide request while a config is still pending.
 */
package com.youku.service.push.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.framework.activity.ActivityProvider;
import app.stats.StatsReporter;
import activity.stack.MainPageNav;
import app.push.notify.util.OnePlusBrandSupport;
import app.push.notify.util.ChatActionListener;
import push.trumpet.MaterialResult;
import push.trumpet.PushTrackUtils;
import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;
import app.push.notify.util.NotificationUtils;
import app.push.notify.util.PendingIntentUtils;
import core.base.push.impl.utils.PreferenceUtil;
import core.base.push.impl.utils.ToastHelper;
import cdn.segment.download.OverlayPermissionUtil;

import com.youku.phone.boot.LaunchStatus;
import com.youku.service.push.PushMsg;
import com.youku.service.push.receiver.ChannelProcessReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PushOnActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Message id of the pending inner push; null means nothing is pending in memory, which sends
     * onActivityResumed down the preference-backed path instead.
     */
    public static String cacheKey;
    /**
     * Config shown together with cacheKey; both are set by saveConfig and cleared together once
     * the overlay is shown.
     */
    public static MaterialResult pushConfig;
    /**
     * Set on each resume and nulled on each pause, so it only holds an activity while one is in
     * the foreground.
     */
    public static WeakReference<Activity> resumedActivity;
    /**
     * Static, so duplicate reports are suppressed across all activities for the life of the
     * process; nothing in this class removes entries.
     */
    public static Set<String> resumedPushMids = new HashSet<>();
    public static Set<String> createdPushMids = new HashSet<>();
    /**
     * Recorded only for the listed activities by notifyActivityResume, and compared in
     * onActivityPaused so the clearing broadcast is sent only by that same activity.
     */
    public String currentActivityName = "";

    /**
     * Writes the key and time window to preferences as well as to memory, so resumeCachedPush can
     * still find them when the static fields are empty; config must be non-null because its times
     * are read directly.
     */
    public static void saveConfig(MaterialResult config, String mid) {
        PushOnActivityLifeCycle.pushConfig = config;
        PushOnActivityLifeCycle.cacheKey = mid;
        Context context = AppContextHolder.app;
        PreferenceUtil.putString(context, "inner_cache", PushOnActivityLifeCycle.cacheKey);
        PreferenceUtil.putLong(context, "end_time", config.endTime);
        PreferenceUtil.putLong(context, "start_time", config.startTime);
    }

    /**
     * Prefers the activity recorded on resume while it has not been collected, otherwise uses the
     * provider's top activity; any exception is logged and yields null.
     */
    public static Activity getCurrentActivity() {
        Activity currentActivity;
        try {
            currentActivity = ActivityProvider.getTopActivity();
            WeakReference<Activity> weakReference = resumedActivity;
            if (weakReference != null) {
                Activity resumed = weakReference.get();
                if (resumed != null) {
                    currentActivity = resumed;
                }
            }
            return currentActivity;
        } catch (Exception e) {
            LogUtil2.logError("PushOnActivityLifeCycle", e);
            return null;
        }
    }

    // Shows the cached inner push while it is inside its time window, otherwise clears the cache.
    public final void resumeCachedPush(Activity current) {
        String cacheKey2 = PreferenceUtil.getString(current, "inner_cache", "");

        if (!TextUtils.isEmpty(cacheKey2)) {
            // The stored times are multiplied by 1000 here, so they are kept in seconds; for
            // example 1,000 becomes 1,000,000 ms.
            long startTime = 1000 * PreferenceUtil.getLong(current, "start_time", 0L);
            long endTime = PreferenceUtil.getLong(current, "end_time", 0L) * 1000L;
            // A zero time means the window was never stored or was cleared, so nothing is shown
            // and the cached key is left as is.
            if (endTime <= 0 || startTime <= 0) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now >= startTime && now <= endTime) {
                // Only the key is passed here, with empty title and description and no delay.
                OverlayPermissionUtil.show(current.getApplicationContext(), cacheKey2, "", "", 0);
            } else {
                // Outside the window all three entries are reset, so later resumes stop at the
                // empty-key check.
                PreferenceUtil.putString(current, "inner_cache", "");
                PreferenceUtil.putLong(current, "end_time", 0L);
                PreferenceUtil.putLong(current, "start_time", 0L);
            }
        }
    }

    /**
     * Returns false for a null activity or an empty name list; otherwise it tests list membership
     * by class name, and for pages that MainPageNav knows, replaces that result with whether the
     * page is the current one, keeping the list result if that check throws.
     */
    public boolean isActivityAllowed(MaterialResult config, Activity activity) {
        if (activity == null || config.activityNames == null || config.activityNames.isEmpty()) {
            return false;
        }
        boolean isWindowActivity = config.activityNames.contains(activity.getClass().getName());
        boolean isExitScheduled = MainPageNav.exitScheduled;
        if (MainPageNav.containsPage(activity.getClass().getCanonicalName())) {
            try {
                isWindowActivity = MainPageNav.isCurrentPage(activity.getClass().getName());
            } catch (Exception e) {
                LogUtil2.logError("PushOnActivityLifeCycle", e);
            }
        }
        return isWindowActivity;
    }

    public final void notifyActivityResume(Activity activity) {
        try {
            if (activity == null) {
                return;
            }
            // Matching uses String.contains on comma-joined text, so any class name that appears
            // as a substring of either list passes.
            if ("com.youku.ui.activity.DetailActivity,com.youku.wedome.YkLiveWeexActivity,com.youku.livesdk.LiveWeexActivity,com.youku.wedome.YKLStreamWeexActivity".contains(activity.getClass().getName())
                    || "com.youku.messagecenter.activity.MessageCenterActivity,com.youku.messagecenter.activity.MessageStartTalkActivity,com.youku.messagecenter.activity.MessageChatSettingActivity,com.youku.messagecenter.activity.MessageSettingActivity,com.youku.messagecenter.activity.MessageChatActivity".contains(activity.getClass().getName())) {
                Intent intent = new Intent();
                intent.setClassName(AppContextHolder.app.getPackageName(), ChannelProcessReceiver.class.getName());
                intent.putExtra("action", "android.intent.action.ACTIVITY_RESUME");
                // The assignment inside the call also records the name that onActivityPaused later
                // compares against.
                intent.putExtra("activityResume", currentActivityName = activity.getClass().getName());

                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtil2.logError("PushOnActivityLifeCycle", e);
        }
    }

    // Reports an opened push message once per message id and lifecycle stage.
    public final void trackPushLaunch(Activity activity, String lifeCycle) {
        PushMsg msg;
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Intent intent = activity.getIntent();
        // The coldLaunch extra is written into every launching intent, even ones that are not from
        // a push.
        intent.putExtra("coldLaunch", Boolean.toString(LaunchStatus.instance.isColdLaunch()));
        final String from = intent.getStringExtra("from");
        if (!"push".equals(from)) {
            return;
        }
        msg = null;
        // Throwable is caught because deserializing the extra may fail; the JSON extra is then
        // tried as a fallback.
        try {
            msg = (PushMsg) intent.getSerializableExtra("PushMsg");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (msg == null) {
            String json = intent.getStringExtra("push_msg_json");
            if (!TextUtils.isEmpty(json)) {
                msg = PushMsg.parse(json);
            }
        }
        if (msg == null) {
            return;
        }
        if (TextUtils.isEmpty(msg.mid)) {
            return;
        }
        // Deduplication is per stage, so a message reported on create is still reported once on
        // resume.
        if ("onActivityResumed".equals(lifeCycle) && resumedPushMids.contains(msg.mid)) {
            return;
        }
        if ("onActivityCreated".equals(lifeCycle) && createdPushMids.contains(msg.mid)) {
            return;
        }
        // The agoo id is filled from the intent extra only when the message lacks one.
        if (TextUtils.isEmpty(msg.agooID)) {
            msg.agooID = intent.getStringExtra("agoo_id");
        }

        String channel = msg.channel;
        if (channel == null) {
            channel = "";
        }
        String action = intent.getStringExtra("action");
        String owner = intent.getStringExtra("owner");
        String itemPosition = intent.getStringExtra("itemPosition");
        HashMap<String, String> utMap = MiscUtils.mapOf("actionType", "pushDataClick", "eventType", "push");
        utMap.put("channel", channel);
        utMap.put("mid", msg.mid);
        utMap.put("videoId", msg.videoid);
        utMap.put("payload_type", String.valueOf(msg.type));
        utMap.put("action", action);
        utMap.put("token", "1");
        utMap.put("spm", "a2h0f.11531951.push." + msg.mid);
        // Takes the first two characters of the mid, for example "ab123" gives "ab"; a
        // one-character mid leaves pushType unset.
        if (msg.mid != null && msg.mid.length() > 1) {
            utMap.put("pushType", msg.mid.substring(0, 2));
        }
        utMap.put("pushid", msg.pushId);
        utMap.put("msgStyle", String.valueOf(msg.msgStyle));
        utMap.put("url", msg.url);
        utMap.put("lifeCycle", lifeCycle);
        utMap.put("launchMode", "0");
        StatsReporter.report("page_youkupush", 12021, lifeCycle, channel, "pushData", utMap);

        // The id is recorded only after reporting, so a later callback for the same stage returns
        // at the checks above.
        if ("onActivityResumed".equals(lifeCycle)) {
            resumedPushMids.add(msg.mid);
        } else if ("onActivityCreated".equals(lifeCycle)) {
            createdPushMids.add(msg.mid);
        }

        String logMessage = lifeCycle + " ut channel = " + channel + "\t" + "utMap=" + utMap;
        boolean logEnabled = LogUtil2.enabled;
        // The cold-launch flag is stored before trackPush hands the message on.
        PendingIntentUtils.coldLaunch = Boolean.toString(LaunchStatus.instance.isColdLaunch());
        AppContextHolder.trackPush(msg, action, owner, itemPosition);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackPushLaunch(activity, "onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Launch tracking runs outside the synchronized block.
        trackPushLaunch(activity, "onActivityResumed");
        // Serializes resume handling on this instance while the pending static fields are read and
        // cleared.
        synchronized (this) {
            resumedActivity = new WeakReference<>(activity);
            notifyActivityResume(activity);
            if (cacheKey == null) {
                resumeCachedPush(activity);
            } else if (pushConfig != null && isActivityAllowed(pushConfig, activity)) {
                // Returning here keeps the config pending and also skips the pending-notification
                // step at the end of this method.
                if (OnePlusBrandSupport.permissionBounceUnusable) {
                    return;
                }
                int delayTime = 0;
                long elapse = System.currentTimeMillis() - ChatActionListener.lastShownTime;
                boolean logEnabled = LogUtil2.enabled;
                int delaySeconds = PushTrackUtils.delaySeconds;
                // For example, with delaySeconds 5 and 2,300 ms since the last display, 2,300 <
                // 5,000 and delayTime = 5 - 2 = 3.
                if (elapse < delaySeconds * 1000) {
                    // wait out the rest of the delay, in seconds
                    delayTime = (int) (delaySeconds - elapse / 1000L);
                    boolean delayLogEnabled = LogUtil2.enabled;
                }
                OverlayPermissionUtil.show(activity.getApplicationContext(), cacheKey, pushConfig.title, pushConfig.desc, delayTime);
                // Clearing both fields makes the overlay show once and stops onActivityPaused from
                // broadcasting a hide.
                pushConfig = null;
                cacheKey = null;
            }
        }
        // A notification deferred in ToastHelper is shown on the next resume, only when both parts
        // are set, and both are cleared afterwards.
        if (ToastHelper.pendingMsg != null && ToastHelper.pendingNotification != null) {
            NotificationUtils.show(ToastHelper.pendingMsg, ToastHelper.pendingNotification);
            ToastHelper.pendingMsg = null;
            ToastHelper.pendingNotification = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // With this cleared, getCurrentActivity falls back to the provider's top activity until
        // the next resume.
        resumedActivity = null;
        // A config that is still set was not shown on resume, so InnerPushReceiver is asked to
        // hide any inner push.
        if (pushConfig != null && cacheKey != null) {
            if (activity != null) {
                Intent hideIntent = new Intent();
                hideIntent.setClassName(AppContextHolder.app.getPackageName(), "com.youku.service.push.receiver.InnerPushReceiver");
                hideIntent.putExtra("action", "android.intent.action.PUSH_RECEIVER_INNER_PUSH_HIDE");
                if (activity.getApplicationContext() != null) {
                    activity.getApplicationContext().sendBroadcast(hideIntent);
                }
            }
        }
        if (activity != null) {
            try {
                if (!TextUtils.isEmpty(currentActivityName)) {
                    if ("com.youku.ui.activity.DetailActivity,com.youku.wedome.YkLiveWeexActivity,com.youku.livesdk.LiveWeexActivity,com.youku.wedome.YKLStreamWeexActivity".contains(currentActivityName)
                            || "com.youku.messagecenter.activity.MessageCenterActivity,com.youku.messagecenter.activity.MessageStartTalkActivity,com.youku.messagecenter.activity.MessageChatSettingActivity,com.youku.messagecenter.activity.MessageSettingActivity,com.youku.messagecenter.activity.MessageChatActivity".contains(currentActivityName)) {
                        // Only the activity whose name was recorded sends the empty activityResume
                        // value; currentActivityName itself is not reset here.
                        if (activity.getClass().getName().equals(currentActivityName)) {
                            Intent intent = new Intent();
                            intent.setClassName(AppContextHolder.app.getPackageName(), ChannelProcessReceiver.class.getName());
                            intent.putExtra("action", "android.intent.action.ACTIVITY_RESUME");
                            intent.putExtra("activityResume", "");
                            activity.sendBroadcast(intent);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil2.logError("PushOnActivityLifeCycle", e);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
