/*
 * Base class for player top-bar plugins: each event-bus subscription unpacks the event data and
 * forwards it to a hook method, and those hooks are empty here for subclasses to override. One
 * receiver handles time ticks and battery changes. It is registered on construction and on
 * activity resume, and unregistered on pause and on destroy; receiverRegistered keeps these calls
 * paired. Helpers choose the battery icon, format the clock text, read plugin configs, test VR
 * state and open a room page built from playItem.
 */
package app.player.smalltop2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.planet.card.util.span.UserSession;
import app.core.debug.api.config.DebugConfig;
import app.guide.tips.FollowGuideTexts;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.helpers.AudioInfoStore;
import app.player.helpers.PlayerUtils2;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.tools.log.DebugLog;
import app.common.log.LogConfig;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;

import java.util.Calendar;

public abstract class TopPluginBase extends BasePlugin2 {
    /**
     * Guards registerReceivers and unregisterReceivers so the receiver is registered at most once
     * and unregistered only while registered, since Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Supplies the room URL (its subtitle) to openRoomPage, which does nothing while this is null
     * or the subtitle is empty.
     */
    public FollowGuideTexts playItem;
    public boolean enabled = true;
    /**
     * Receives only the two actions added in registerReceivers: time ticks go to onTimeTick, and
     * battery changes go to onBatteryChanged.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLoggable = DebugLog.enabled;
            if (isLoggable) {
                DebugLog.log("PlayerTopPluginBase", "PluginFullScreenPlay.PluginOverlay.onReceive()." + "action:" + intent.getAction());
            }
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                onTimeTick();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing status extra falls back to 1, which is
                // BatteryManager.BATTERY_STATUS_UNKNOWN, so batteryIconRes treats it as not
                // charging.
                int status = intent.getIntExtra("status", 1);
                int batteryLevel = 0;
                int scale = 100;
                // With no extras, level 0 and scale 100 are passed on, which reads as an empty
                // battery.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    batteryLevel = extras.getInt("level", 0);
                    scale = extras.getInt("scale", 100);
                }
                onBatteryChanged(status, batteryLevel, scale);
            }
        }
    };

    public TopPluginBase(PlayerContext playerContext, PluginConfig data) {
        super(playerContext, data);
        // Registering here makes the receiver live from creation; because ACTION_BATTERY_CHANGED
        // is a sticky broadcast, registration delivers the current battery state at once.
        registerReceivers();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerDestroy(Event event) {
        // Cleanup on player destroy runs only when DebugConfig.isReleaseOnDestroy() returns true;
        // otherwise the receiver stays registered until the next activity pause.
        if (DebugConfig.isReleaseOnDestroy())
        onDestroy();
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        batteryReceiver = null;
    }

    public void onBatteryChanged(int status, int level, int scale) {}

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change", "kubus://player/notification/notify_control_top_show_change"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onControlShowChange(Event event) {
        // The data must be a non-null Boolean; anything else throws during the cast or unboxing.
        boolean isShow = (boolean)event.data;
        onControlVisibilityChanged(isShow);
    }

    public void onControlVisibilityChanged(boolean isShowing) {}

    @Subscribe(eventType = "kubus://dlna/notification/on_dlna_mode_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDlnaModeChange(Event event) {
        boolean connected = (boolean)event.data;
        onDlnaModeUpdated(connected);
    }

    public void onDlnaModeUpdated(boolean connected) {}

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenLockStateChange(Event event) {
        onScreenLockUpdated((Boolean) event.data);
    }

    public void onScreenLockUpdated(boolean locked) {}

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityPause(Event event) {
        unregisterReceivers();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityResume(Event event) {
        registerReceivers();
        // Refreshes the clock at once, because ticks that arrived while paused were missed with
        // the receiver unregistered.
        onTimeTick();
    }

    /**
     * Charging or full always gives the charge icon. Otherwise the level is compared as given,
     * without scaling, against 90/70/50/30 to pick cell100/cell80/cell60/cell40, and below 30
     * gives cell20. Example: status discharging with level 75 skips 90, meets 70 and returns
     * cell80.
     */
    public int batteryIconRes(int status, int level) {
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int resourceId = 0;
        if (isCharging) {
            resourceId = R.drawable.cellcharge;
        } else {
            if (level >= 90) {
                resourceId = R.drawable.cell100;
            } else if (level >= 70) {
                resourceId = R.drawable.cell80;
            } else if (level >= 50) {
                resourceId = R.drawable.cell60;
            } else if (level >= 30) {
                resourceId = R.drawable.cell40;
            } else {
                resourceId = R.drawable.cell20;
            }
        }
        return resourceId;
    }

    /**
     * 监听时间改变
     */
    public void onTimeTick() {
    }

    public void onRealVideoStart() {
    }

    public void registerReceivers() {
        try {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // The receiver is registered on the activity, so its lifetime follows the activity
                // pause and resume events handled above.
                getPlayerContext().getActivity().registerReceiver(batteryReceiver, filter);
                receiverRegistered = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unregisterReceivers() {
        try {
            if (receiverRegistered) {
                getPlayerContext().getActivity().unregisterReceiver(batteryReceiver);
                // The flag is cleared only after a successful unregister, so a failed attempt is
                // retried on the next call.
                receiverRegistered = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * DLNA counts as connected only while the "player_dlna" plugin is loaded and reports itself
     * enabled.
     */
    public boolean isDlnaConnected() {
        AbsPlugin dlnaPlugin = getPlayerContext().getPluginManager().getPlugin("player_dlna");
        return dlnaPlugin != null && dlnaPlugin.isEnable();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 3)
    public void onRealVideoStart(Event event) {
        onRealVideoStart();
    }

    /**
     * Returns "hh:mm" with both fields zero-padded to two digits. In 12-hour mode, Calendar.HOUR
     * gives 0 at noon and midnight, which is shown as 12. Example: 9:05 PM gives "09:05" in
     * 12-hour mode and "21:05" in 24-hour mode.
     */
    public String currentTimeText(Context context) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = 0;
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = c.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
        }
        int m = c.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        String txt = String.valueOf(hour);
        if (txt.length() < 2) {
            txt = "0" + txt;
        }
        builder.append(txt).append(":");
        txt = String.valueOf(m);
        if (txt.length() < 2) {
            txt = "0" + txt;
        }
        builder.append(txt);
        return builder.toString();
    }

    public void onScreenModeUpdated(int mode) {}

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed", "kubus://flow/request/play_3g_tip_pengding_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        // This method is also subscribed to the 3G pending-start request, whose data can be a
        // string. A failed cast is swallowed and null data is skipped, so only integer modes reach
        // onScreenModeUpdated.
        try {
            Integer mode = (Integer)event.data;
            if (mode != null) {
                onScreenModeUpdated(mode);
            }
        } catch (Throwable th) {

        }
    }

    /**
     * VR 模式是否开着
     */
    public boolean isVrSwitchedOn() {
        boolean isVrSwitchedOn = false;
        // VR counts as on only while time counting is active and the sticky response event exists
        // and carries true; with no sticky event, the result is false.
        if (isVrTimeCountActive()) {
            Event responseEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://vr/response/response_switch_vr_on");
            if (responseEvent != null) {
                isVrSwitchedOn = (boolean)responseEvent.data;
            }
        }
        return isVrSwitchedOn;
    }

    /**
     * vr计时功能是否开启
     */
    public boolean isVrTimeCountActive() {
        boolean isVr = false;
        Player player = getPlayerContext().getPlayer();
        PluginManager pluginManager = getPlayerContext().getPluginManager();
        // Time counting is active when the "player_vr_time_count" plugin is loaded or enabled in
        // config, the media is a VR video, it has stream info, and its streamType is not 9.
        if (pluginManager.hasPlugin("player_vr_time_count") || isPluginEnabled("player_vr_time_count")) {
            if (player.getMediaInfo().isVrVideo() && player.getMediaInfo().getStreamInfo() != null
                    && player.getMediaInfo().getStreamInfo().streamType != 9) {
                isVr = true;
            }
        }
        return isVr;
    }

    public void onVrStateUpdated() {}

    /** VR play is offered: a VR plugin is there (or enabled) and the video is a VR one. */
    public boolean isVrEnabled() {
        Player player = getPlayerContext().getPlayer();
        PluginManager pluginManager = getPlayerContext().getPluginManager();
        return (pluginManager.hasPlugin("player_vr") || isPluginEnabled("player_vr"))
                && player != null && player.getMediaInfo() != null && player.getMediaInfo().isVrVideo();
    }

    /** Hook: a switch of the bar (its on/off state) changed. */
    public void onSwitchStateChanged(boolean on) {}

    /**
     * VR State Change
     */
    @Subscribe(eventType = "kubus://vr/response/response_switch_vr_on", threadMode = ThreadMode.POSTING, priority = 1)
    public void onVrStateChange(Event event) {
        onVrStateUpdated();
    }

    public boolean isPluginEnabled(String key) {
        // getPluginConfig returns null when there is no plugin manager, so a missing manager and a
        // missing key both read as disabled.
        PluginConfig config = getPluginConfig(key);
        return config != null && config.enable;
    }

    public PluginConfig getPluginConfig(String key) {
        PluginManager manager = mPlayerContext.getPluginManager();
        if (manager != null) {
            return manager.getPluginConfigs().get(key);
        }
        return null;
    }

    @Subscribe(eventType = "kubus://player/request/dlna_update_ts_statistic", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDLNAUpdateTsStatistic(Event event) {
        boolean isShowTs = (boolean)event.data;
        // The "tpinfo" key is enabled before the flag is stored as "1" or "0".
        AudioInfoStore.setEnabled("tpinfo", true);
        AudioInfoStore.put("tpinfo", isShowTs ? "1" : "0");
    }

    public void onDlnaTipShown(boolean isShow) {}

    @Subscribe(eventType = "kubus://dlna/notification/show_dlna_notify_tip", threadMode = ThreadMode.POSTING, priority = 1)
    public void onShowDlnaNotifyTip(Event event) {
        boolean isLoggable = DebugLog.enabled;
        if (isLoggable) {
            DebugLog.log("PlayerTopPluginBase", "onShowDlnaNotifyTip");
        }
        boolean isShow = false;
        // A null event is treated as hiding the tip.
        if (event != null) {
            isShow = (boolean)event.data;
        }
        onDlnaTipShown(isShow);
    }

    public void openRoomPage() {
        // Runs only with a playItem whose subtitle is non-empty and with a player context; the
        // language code stays null when the player or its video info is absent.
        if (playItem != null && !TextUtils.isEmpty(playItem.subtitle) && getPlayerContext() != null) {
            String languageCode = null;
            Player player = getPlayerContext().getPlayer();
            if (player != null && player.getVideoInfo() != null) {
                languageCode = player.getVideoInfo().langCode;
            }
            PlayerContext playerContext = mPlayerContext;
            String roomUrl = playItem.subtitle;
            String showId = safeGetSid();
            String playId = safeGetVid();
            String logTag = LogConfig.TAG;
            if (!TextUtils.isEmpty(roomUrl) && playerContext != null) {
                // The target appends the show id, a room name made from the user's nickname plus a
                // fixed suffix, the play id, the enableRecord value returned by the record
                // request, and the language code to the room URL taken from the subtitle.
                String target = roomUrl + "?showid=" + showId + "&roomName=" + UserSession.getNickName()
                        + "\u7684\u623f\u95f4" + "&playid=" + playId + "&enableRecord="
                        + PlayerUtils2.request(playerContext, "kubus://seltenex/request/enable_record")
                        + "&languageCode=" + languageCode;
                Activity activity = playerContext.getActivity();
                new Nav(activity).k(target);
            }
        }
    }
}
