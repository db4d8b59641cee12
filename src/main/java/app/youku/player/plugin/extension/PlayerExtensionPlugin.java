package app.youku.player.plugin.extension;

import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

/**
 * Carries out the playback commands other plug-ins send over the bus (start, pause, stop, release,
 * replay, seek, mute, playback parameters) on the context's player.
 */
public class PlayerExtensionPlugin {
    public final PlayerContext playerContext;

    public PlayerExtensionPlugin(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/start", "kubus://player/request/pause", "kubus://player/request/stop",
            "kubus://player/request/release", "kubus://player/request/replay", "kubus://player/request/seek",
            "kubus://player/request/set_mute", "kubus://player/request/set_playback_param"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRequest(Event event) {
        Player player = playerContext.getPlayer();
        if (player == null) {
            return;
        }
        switch (event.type) {
            case "kubus://player/request/start":
                player.start();
                break;
            case "kubus://player/request/pause":
                player.pause();
                break;
            case "kubus://player/request/stop":
                player.stop();
                break;
            case "kubus://player/request/release":
                player.release();
                break;
            case "kubus://player/request/replay":
                player.replay();
                break;
            case "kubus://player/request/seek":
                Object time = event.data instanceof Map ? ((Map<?, ?>) event.data).get("time") : event.data;
                if (time instanceof Number) {
                    player.seekTo(((Number) time).intValue());
                }
                break;
            case "kubus://player/request/set_mute":
                if (event.data instanceof Boolean) {
                    player.setMute((Boolean) event.data);
                }
                break;
            case "kubus://player/request/set_playback_param":
                if (event.data instanceof Map) {
                    Map<?, ?> data = (Map<?, ?>) event.data;
                    if (data.get("type") instanceof Integer) {
                        player.setPlaybackParam((Integer) data.get("type"), (String) data.get("str"));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
