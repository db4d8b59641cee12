package com.youku.oneplayerbase.plugin.gesture;

import app.player.helpers.PlaybackSwitches;
import app.plugin.config.PluginConfig;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

/**
 * Pinch zoom of the picture ("player_zoom_plugin"): the gesture view's zoom events (type, centre
 * x/y as fractions of the screen, ratio) are applied to the player, and the end of a zoom is told
 * to the other plugins as the end of a scale gesture. Off when the remote zoom switch is off.
 */
public class ZoomPlugin extends AbsPlugin {

    public ZoomPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/video/zoom", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZoom(Event event) {
        Player player = mPlayerContext.getPlayer();
        if (player == null || !(event.data instanceof Map) || !PlaybackSwitches.isPlayerZoomGestureEnabled()) {
            return;
        }
        Map<?, ?> map = (Map<?, ?>) event.data;
        int type = toNumber(map.get("type")).intValue();
        double ratio = toNumber(map.get("ratio")).doubleValue();
        double x = toNumber(map.get("x")).doubleValue();
        double y = toNumber(map.get("y")).doubleValue();
        player.setZoom(type, ratio, x, y);
    }

    @Subscribe(eventType = "kubus://player/video/zoom_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZoomEnd(Event event) {
        mPlayerContext.getEventBus().post(new Event("kubus://gesture/notification/on_gesture_scale_end"));
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }

    private static Number toNumber(Object value) {
        return value instanceof Number ? (Number) value : Integer.valueOf(0);
    }
}
