package com.youku.oneplayerbase.plugin.playercontrolmanager;

import android.os.Handler;
import android.os.Looper;

import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Decides when the player's controls show: a single tap toggles them, other plug-ins ask to show
 * or hide them, and while playing they hide by themselves after a while. Every change goes out as
 * the sticky "notify_control_show_change" (a Boolean) that the control views follow. Nothing shows
 * while the screen is locked or the plug-in is switched off.
 */
public class PlayerControlManagerPlugin extends AbsPlugin {
    public static final String CONTROL_SHOW_CHANGE = "kubus://player/notification/notify_control_show_change";
    /** How long the controls stay after the last touch while playing. */
    public static final long AUTO_HIDE_MILLIS = 5000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean controlShowing;
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            Player player = mPlayerContext.getPlayer();
            if (player != null && player.isPlaying()) {
                setControlShowing(false);
            }
        }
    };

    public PlayerControlManagerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    public void setControlShowing(boolean show) {
        handler.removeCallbacks(autoHide);
        if (show && (!isEnable() || ModeManager.isLockScreen(mPlayerContext))) {
            return;
        }
        if (show) {
            handler.postDelayed(autoHide, AUTO_HIDE_MILLIS);
        }
        // The first change is told even when it keeps them hidden: no word counts as shown.
        if (controlShowing == show && mPlayerContext.getEventBus().getStickyEvent(CONTROL_SHOW_CHANGE) != null) {
            return;
        }
        controlShowing = show;
        Event event = new Event(CONTROL_SHOW_CHANGE);
        event.data = show;
        mPlayerContext.getEventBus().postSticky(event);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onSingleTap(Event event) {
        setControlShowing(!controlShowing);
    }

    @Subscribe(eventType = {"kubus://player/request/show_control"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowControl(Event event) {
        setControlShowing(true);
    }

    /** Keeps the showing controls up for another full period. */
    @Subscribe(eventType = {"kubus://player/request/show_control_continue"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowControlContinue(Event event) {
        if (controlShowing) {
            setControlShowing(true);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/hide_control", "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_screen_mode_changed"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onHideControl(Event event) {
        setControlShowing(false);
    }

    /** Paused or finished playback keeps the controls up; playing again starts the hide timer. */
    @Subscribe(eventType = {"kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_completion"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        setControlShowing(true);
        handler.removeCallbacks(autoHide);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if (controlShowing) {
            handler.removeCallbacks(autoHide);
            handler.postDelayed(autoHide, AUTO_HIDE_MILLIS);
        }
    }

    @Override
    public void onAvailabilityChanged(boolean available, int reason) {
        if (!available) {
            setControlShowing(false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        handler.removeCallbacksAndMessages(null);
        mPlayerContext.getEventBus().unregister(this);
    }
}
