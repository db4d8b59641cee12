package com.youku.oneplayer;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the host activity's life cycle to the player's plug-ins as
 * "kubus://activity/notification/..." events on the player's event bus.
 */
public class ActivityCallbackManager {
    private final PlayerContext playerContext;
    private boolean onPause;
    private final java.util.List<app.media.framework.lifecycle.WindowFocusListener> focusListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<core.app.plugin.callback.PluginCallbacks> configurationListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    ActivityCallbackManager(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    /** Registers a listener whose subscriptions follow the activity's life cycle events. */
    public void addActivityLifeCycleListener(Object listener) {
        playerContext.registerSubscriber(listener);
        if (listener instanceof app.media.framework.lifecycle.ActivityCallback) {
            lifeCycleListeners.add((app.media.framework.lifecycle.ActivityCallback) listener);
        }
    }

    /** Undoes addActivityLifeCycleListener. */
    public void removeActivityLifeCycleListener(Object listener) {
        playerContext.unregisterSubscriber(listener);
        if (listener instanceof app.media.framework.lifecycle.ActivityCallback) {
            lifeCycleListeners.remove(listener);
        }
    }

    /** The life-cycle listeners that take plain calls (not event subscriptions). */
    private final java.util.List<app.media.framework.lifecycle.ActivityCallback> lifeCycleListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addConfigurationChangeListener(Object listener) {
        playerContext.registerSubscriber(listener);
        if (listener instanceof core.app.plugin.callback.PluginCallbacks) {
            configurationListeners.add((core.app.plugin.callback.PluginCallbacks) listener);
        }
    }

    /** Undoes addConfigurationChangeListener. */
    public void removeConfigurationChangeListener(Object listener) {
        playerContext.unregisterSubscriber(listener);
        if (listener instanceof core.app.plugin.callback.PluginCallbacks) {
            configurationListeners.remove(listener);
        }
    }

    public void addWindowFocusChangeListener(Object listener) {
        playerContext.registerSubscriber(listener);
        if (listener instanceof app.media.framework.lifecycle.WindowFocusListener) {
            focusListeners.add((app.media.framework.lifecycle.WindowFocusListener) listener);
        }
    }

    public boolean isOnPause() {
        return onPause;
    }

    public void onStart() {
        for (app.media.framework.lifecycle.ActivityCallback listener : lifeCycleListeners) {
            listener.onActivityStart();
        }
        post("on_activity_start", null);
    }

    public void onResume() {
        onPause = false;
        for (app.media.framework.lifecycle.ActivityCallback listener : lifeCycleListeners) {
            listener.onActivityResume();
        }
        post("on_activity_resume", null);
    }

    public void onPause() {
        onPause = true;
        for (app.media.framework.lifecycle.ActivityCallback listener : lifeCycleListeners) {
            listener.onActivityPause();
        }
        post("on_activity_pause", null);
    }

    public void onStop() {
        for (app.media.framework.lifecycle.ActivityCallback listener : lifeCycleListeners) {
            listener.onActivityStop();
        }
        post("on_activity_stop", null);
    }

    public void onDestroy() {
        for (app.media.framework.lifecycle.ActivityCallback listener : lifeCycleListeners) {
            listener.onActivityDestroy();
        }
        post("on_activity_destroy", null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (core.app.plugin.callback.PluginCallbacks listener : configurationListeners) {
            listener.onConfigurationChanged(newConfig);
        }
        post("on_configuration_changed", newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (app.media.framework.lifecycle.WindowFocusListener listener : focusListeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
        post("on_window_focus_changed", hasFocus);
    }

    /** Asks the plug-ins; true when one of them consumed the back press. */
    public boolean onBackPressed() {
        return request("on_activity_back_press", null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Map<String, Object> data = new HashMap<>();
        data.put("keyCode", keyCode);
        data.put("keyEvent", keyEvent);
        return request("on_activity_key_down", data);
    }

    private void post(String name, Object data) {
        Event event = new Event("kubus://activity/notification/" + name);
        event.data = data;
        playerContext.getEventBus().post(event);
    }

    private boolean request(String name, Object data) {
        Event event = new Event("kubus://activity/notification/" + name);
        event.data = data;
        Response response = playerContext.getEventBus().request(event);
        // A plug-in that handles the event releases the request (or answers true).
        return playerContext.getEventBus().getRequest(event.id) == null
                || response != null && response.code == 200 && Boolean.TRUE.equals(response.body);
    }
}
