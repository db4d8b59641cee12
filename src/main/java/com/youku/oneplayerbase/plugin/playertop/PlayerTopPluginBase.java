package com.youku.oneplayerbase.plugin.playertop;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.plugin.config.PluginConfig;

/**
 * Base of the player's top-bar plug-ins: forwards multi-window changes to {@link #K4} and
 * screen-mode (orientation) changes to {@link #N4}. A subclass registers itself on the event bus.
 */
public abstract class PlayerTopPluginBase extends AbsPlugin {

    public PlayerTopPluginBase(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }

    @Subscribe(eventType = "kubus://player/notification/on_multi_window_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiWindowModeChanged(Event event) {
        boolean isInMultiWindowMode = event.data instanceof Boolean ? (Boolean) event.data
                : mPlayerContext.getActivity() != null && mPlayerContext.getActivity().isInMultiWindowMode();
        K4(isInMultiWindowMode);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        if (event.data instanceof Integer) {
            N4((Integer) event.data);
        }
    }

    /** The activity entered or left multi-window mode. */
    public abstract void K4(boolean isInMultiWindowMode);

    /** The screen mode (small, full, vertical full) changed. */
    public abstract void N4(int orientation);
}
