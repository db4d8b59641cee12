package app.core.plugin.runtime;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ActivityCallbackManager;
import com.youku.oneplayer.PlayerContext;

import app.common.helpers.MiscUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered on a page player's event bus, hands the page's activity life cycle, window focus and
 * configuration changes on to the other players it holds (e.g. an ad player inside the page).
 */
public class PlaybackLifecycleTarget implements PlayerContextRegistry {

    private static final String PREFIX = "kubus://activity/notification/";

    public final List<PlayerContext> playerContexts = new CopyOnWriteArrayList<>();
    /** Same list as {@link #playerContexts}. */
    public final List<PlayerContext> contexts = playerContexts;
    /** Set while forwarding, so an event a held player posts back to this bus is not passed on again. */
    private boolean forwarding;

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        if (playerContext != null && !playerContexts.contains(playerContext)) {
            playerContexts.add(playerContext);
        }
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        playerContexts.remove(playerContext);
    }

    @Subscribe(eventType = {PREFIX + "on_activity_start", PREFIX + "on_activity_resume",
            PREFIX + "on_activity_pause", PREFIX + "on_activity_stop", PREFIX + "on_activity_destroy",
            PREFIX + "on_configuration_changed", PREFIX + "on_window_focus_changed"},
            threadMode = ThreadMode.POSTING)
    public void onActivityEvent(Event event) {
        if (event == null || event.type == null || forwarding) {
            return;
        }
        forwarding = true;
        try {
            for (PlayerContext playerContext : playerContexts) {
                forward(playerContext.getActivityCallbackManager(), event);
            }
        } finally {
            forwarding = false;
        }
    }

    /** The page activity's own life cycle, handed to every held player as the same events. */
    public void onActivityCreate() {
        forwarding = true;
        try {
            for (PlayerContext playerContext : playerContexts) {
                MiscUtils.postEvent(PREFIX + "on_activity_create", playerContext.getEventBus());
            }
        } finally {
            forwarding = false;
        }
    }

    public void onActivityStart() {
        forwardAll("on_activity_start");
    }

    public void onActivityResume() {
        forwardAll("on_activity_resume");
    }

    public void onActivityPause() {
        forwardAll("on_activity_pause");
    }

    public void onActivityStop() {
        forwardAll("on_activity_stop");
    }

    /** Asks each held player in turn; true when one of them consumed the back press. */
    public boolean onBackPressed() {
        for (PlayerContext playerContext : playerContexts) {
            if (playerContext.getActivityCallbackManager().onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** Asks each held player in turn; true when one of them consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        for (PlayerContext playerContext : playerContexts) {
            if (playerContext.getActivityCallbackManager().onKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Event event = new Event(PREFIX + "on_configuration_changed");
        event.data = newConfig;
        forwardEach(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Event event = new Event(PREFIX + "on_window_focus_changed");
        event.data = hasFocus;
        forwardEach(event);
    }

    /** Whether the page's activity is in multi-window mode. */
    public boolean multiWindowMode;

    public void setMultiWindowMode(boolean multiWindowMode) {
        this.multiWindowMode = multiWindowMode;
    }

    private void forwardEach(Event event) {
        forwarding = true;
        try {
            for (PlayerContext playerContext : playerContexts) {
                forward(playerContext.getActivityCallbackManager(), event);
            }
        } finally {
            forwarding = false;
        }
    }

    /** Hands on the activity's destruction, then lets go of the players. */
    public void destroy() {
        forwardAll("on_activity_destroy");
        playerContexts.clear();
    }

    private void forwardAll(String type) {
        forwarding = true;
        try {
            Event event = new Event(PREFIX + type);
            for (PlayerContext playerContext : playerContexts) {
                forward(playerContext.getActivityCallbackManager(), event);
            }
        } finally {
            forwarding = false;
        }
    }

    private static void forward(ActivityCallbackManager manager, Event event) {
        switch (event.type.substring(PREFIX.length())) {
            case "on_activity_start":
                manager.onStart();
                break;
            case "on_activity_resume":
                manager.onResume();
                break;
            case "on_activity_pause":
                manager.onPause();
                break;
            case "on_activity_stop":
                manager.onStop();
                break;
            case "on_activity_destroy":
                manager.onDestroy();
                break;
            case "on_configuration_changed":
                if (event.data instanceof Configuration) {
                    manager.onConfigurationChanged((Configuration) event.data);
                }
                break;
            case "on_window_focus_changed":
                if (event.data instanceof Boolean) {
                    manager.onWindowFocusChanged((Boolean) event.data);
                }
                break;
            default:
                break;
        }
    }
}
