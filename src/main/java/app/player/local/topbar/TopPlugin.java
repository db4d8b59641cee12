/*
 * Manages the local player's top bar. The constructor creates its lazily inflated view, links it
 * back to this plugin, subscribes to the player event bus and registers a receiver for minute
 * ticks and battery changes. Bus events about control visibility, video start, quality, stream
 * lists, audio lock, DLNA and screen lock decide whether the bar is shown, and they trigger
 * updateTitle, which also refreshes the clock and battery icon. Battery values are cached in
 * fields so that a later refresh can redraw them. The player-destroy event undoes both
 * registrations made in the constructor.
 */
package app.player.local.topbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.plugin3.BasePlugin2;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.Calendar;
import java.util.HashMap;

/* Top bar manager */
public class TopPlugin extends BasePlugin2 {
    public TopPluginView topPluginView;

    /**
     * Last status and level from the battery broadcast. Both start at 0, so a refresh before any
     * broadcast draws the cell20 icon.
     */
    public int batteryLevel;
    public int batteryStatus; // Charging status

    /**
     * Init top bar plugin
     */
    public TopPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The view gets its back-reference to this plugin right after construction, before it can
        // inflate, because its buttons and showTopBar read topPlugin.
        ViewPlaceholder placeholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        this.topPluginView = new TopPluginView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.yk_local_player_top_plugin_view_ly, placeholder);
        this.topPluginView.topPlugin = this;

        this.mAttachToParent = true;

        // Register event
        this.mPlayerContext.getEventBus().register(this);
        // A registration failure is printed and otherwise ignored, which leaves the clock and
        // battery icon without live updates. Because BATTERY_CHANGED is a sticky broadcast, the
        // receiver gets the current battery state right after registering.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            if (this.mContext != null) {
                this.mContext.registerReceiver(this.batteryReceiver, intentFilter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Time tick and battery status broadcast receiver
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each minute tick redraws the clock; a battery change passes the status extra
            // (default 1) and the level extra (default 0) to updateBattery.
            if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
                updateTime();
            } else if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                int action = intent.getIntExtra("status", 1);
                int level = intent.getExtras().getInt("level", 0);
                intent.getExtras().getInt("scale", 100);
                updateBattery(action, level);
            }
        }
    };

    /**
     * Update power level and status
     */
    public void updateBattery(int batteryStatus, int batteryLevel) {
        // The values are cached before the visibility check, so an update received while the bar
        // is hidden is drawn by the next updateTitle.
        this.batteryStatus = batteryStatus;
        this.batteryLevel = batteryLevel;
        if (this.topPluginView != null && this.topPluginView.isShow()) {
            boolean isCharging;
            int drawableId = R.drawable.local_cell100;
            // Status 2 and 5 are the BatteryManager charging and full codes; both show the
            // charging icon regardless of level.
            if (batteryStatus == 2 || batteryStatus == 5) {
                isCharging = true;
            } else {
                isCharging = false;
            }
            if (isCharging) {
                drawableId = R.drawable.local_cellcharge;
            } else if (batteryLevel >= 90) {
                drawableId = R.drawable.local_cell100;
            } else if (batteryLevel >= 70) {
                drawableId = R.drawable.local_cell80;
            } else if (batteryLevel >= 50) {
                drawableId = R.drawable.local_cell60;
            } else if (batteryLevel >= 30) {
                drawableId = R.drawable.local_cell40;
            } else {
                drawableId = R.drawable.local_cell20;
            }
            // Update battery image
            if (this.topPluginView != null && this.topPluginView.batteryImage != null) {
                this.topPluginView.batteryImage.setImageResource(drawableId);
            }
        }
    }

    /**
     * Update time
     */
    public final void updateTime() {
        int hour;
        Context context = this.mContext;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // In 12-hour mode Calendar.HOUR runs from 0 to 11, so midnight and noon are shown as 12;
        // no AM/PM marker is added.
        if (DateFormat.is24HourFormat(context)) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = calendar.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
        }
        int minute = calendar.get(Calendar.MINUTE);
        String hourString = String.valueOf(hour);
        // Hour and minute are zero-padded to two digits, e.g. 9:05 in the morning becomes "09:05".
        if (hourString.length() < 2) {
            hourString = "0" + hourString;
        }
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append(hourString).append(":");
        String minuteString = String.valueOf(minute);
        if (minuteString.length() < 2) {
            minuteString = "0" + minuteString;
        }
        stringBuilder1.append(minuteString);
        String trimmedTime = stringBuilder1.toString();
        if (this.topPluginView != null && this.topPluginView.timeView != null) {
            this.topPluginView.timeView.setText(trimmedTime);
        }
    }

    /**
     * Update video title
     */
    public final void updateTitle() {
        String title;
        Player player = this.mPlayerContext.getPlayer();
        // Without a player or media info the method returns before the clock and battery refresh
        // at its end.
        if (player == null) {
            return;
        }
        VideoInfoAccessor videoInfo = player.getMediaInfo();
        if (videoInfo == null) {
            return;
        }
        // The show id is used as the title. When it is empty, the text after the last slash of the
        // file id is used instead, e.g. "/movies/clip.mp4" gives "clip.mp4". A file id without a
        // slash leaves the title empty.
        title = videoInfo.getShowId();
        if (TextUtils.isEmpty(title)) {
            String fileId = videoInfo.getFileId();
            if (!TextUtils.isEmpty(fileId) && fileId.contains("/")) {
                String[] fragments = fileId.split("/");
                title = fragments[fragments.length - 1];
            }
        }
        if(DebugConfig.isDebug()) {
            Log.e("YkLocalTopPlugin", MiscUtils.newBuilder("setTitle: title = ", title, ",view = ").append(this.topPluginView.titleView).toString());
        }
        TopPluginView topView = this.topPluginView;
        TextView textView = topView.titleView;
        CharSequence charSequence = title;
        // A null or empty title is drawn as an empty string.
        if (TextUtils.isEmpty(title)) {
            charSequence = "";
        }
        topView.setText(textView, charSequence.toString());
        // The clock and battery are refreshed together with the title, using the cached battery
        // values.
        updateTime();
        updateBattery(this.batteryStatus, this.batteryLevel);
    }

    /**
     * Event listener
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_top_show_change",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_quality_change_success",
            "kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed",
            "kubus://audio/request/response_lock_play_change",
            "kubus://dlna/notification/on_dlna_mode_change",
            "kubus://player/notification/on_screen_lock_state_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handlerEvent(Event event) {
        // Events arrive on the main thread. Apart from title refreshes, only the
        // control-visibility and screen-lock events change whether the bar is shown.
        String type = event.type;
        if ("kubus://player/notification/notify_control_top_show_change".equals(type)) {
            ((Boolean) event.data).booleanValue();
            updateTitle();
        } else if ("kubus://player/notification/notify_control_show_change".equals(type)) {
            boolean isShow = ((Boolean) event.data).booleanValue();
            // While the screen is locked, control show and hide events leave the top bar as it is.
            if (!ModeManager.isLockScreen(this.mPlayerContext)) {
                if (isShow) {
                    this.topPluginView.showTopBar(true);
                    updateTitle();
                } else {
                    this.topPluginView.hide();
                }
            }
        } else if ("kubus://player/notification/on_real_video_start".equals(type)) {
            updateTitle();
        } else if ("kubus://player/notification/on_quality_change_success".equals(type)) {
            updateTitle();
        } else if ("kubus://player/notification/on_get_bitstream_list_success".equals(type)
                || "kubus://player/notification/on_get_bitstream_list_failed".equals(type)) {
            updateTitle();
        } else if ("kubus://audio/request/response_lock_play_change".equals(type)) {
            updateTitle();
        } else if ("kubus://dlna/notification/on_dlna_mode_change".equals(type)) {
            updateTitle();
        } else if ("kubus://player/notification/on_screen_lock_state_changed".equals(type)) {
            boolean isLock = ((Boolean) event.data).booleanValue();
            // Lock changes matter only in fullscreen: locking hides the bar, and unlocking shows
            // it with animation and refreshes the title.
            if (ModeManager.isFullScreen(this.mPlayerContext)) {
                if (isLock) {
                    this.topPluginView.hide();
                } else {
                    this.topPluginView.showTopBar(true);
                    updateTitle();
                }
            }
        }
    }

    /**
     * Reached both from the bus event and directly from the view's back button with a null event,
     * which this method never reads.
     */
    @Subscribe(eventType = "kubus://player/notification/yk_local_player_on_top_back_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onBackClick(Event event) {
        HashMap<String, String> params = new HashMap<>();
        String vid = safeGetVid();
        String sid = safeGetSid();
        // Missing ids are sent as empty strings. The custom event uses id 19999 with the page
        // name, and only after it is sent is the generic back-click notification posted.
        params.put("vid", vid != null ? vid : "");
        params.put("sid", sid != null ? sid : "");
        params.put("fh", "0");
        params.put("spm", getSpm("fullplayer.back"));
        ServiceFacade.utCustomEvent(getPageName(), 19999, "back", "", "", params);
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", this.mPlayerContext.getEventBus());
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        try {
            if (this.mContext != null) {
                this.mContext.unregisterReceiver(this.batteryReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (this.mPlayerContext != null && this.mPlayerContext.getEventBus() != null) {
            this.mPlayerContext.getEventBus().unregister(this);
        }
    }

    @Override
    public void onScreenModeChange(int screenMode) {
        boolean m_show;
        // The sticky event holds the last posted control visibility, so this decision does not
        // depend on a new visibility event arriving after the mode change.
        Event stickyEvent = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (screenMode == 0) {
            this.topPluginView.hide();
            return;
        }
        if (stickyEvent != null) {
            if (((Boolean) stickyEvent.data).booleanValue()) {
                m_show = true;
            } else {
                m_show = false;
            }
        } else {
            m_show = false;
        }
        if (m_show) {
            this.topPluginView.showTopBar(false);
            return;
        }
        if (ModeManager.isDlna(this.mPlayerContext) || PlayerHelper.isAudioLockPlay(this.mPlayerContext)) {
            if (ModeManager.isFullScreen(this.mPlayerContext)) {
                AppConfig appConfig = AppConfig.getInstance();
                this.mPlayerContext.getPlayer().getCurrentState();
                appConfig.update();
                this.topPluginView.showTopBar(false);
            } else {
                this.topPluginView.hide();
            }
            return;
        }
        this.topPluginView.hide();
    }
}
