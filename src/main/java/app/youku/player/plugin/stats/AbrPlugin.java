package app.youku.player.plugin.stats;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the player's adaptive bitrate (ABR) switches on: the player's info 2016 (arg1: the new
 * quality code, object: its message) becomes "on_abr_switch_finished" for the quality panels and
 * track-switch listeners.
 */
public class AbrPlugin {
    /** The player's info code for a finished ABR switch. */
    public static final int INFO_ABR_SWITCH = 2016;

    public final PlayerContext playerContext;

    public AbrPlugin(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        if (!(event.data instanceof Map)) {
            return;
        }
        Map<?, ?> info = (Map<?, ?>) event.data;
        if (!Integer.valueOf(INFO_ABR_SWITCH).equals(info.get("what"))) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("code", info.get("arg1"));
        Object message = info.get("object");
        data.put("msg", message == null ? null : message.toString());
        Event finished = new Event("kubus://player/notification/on_abr_switch_finished");
        finished.data = data;
        playerContext.getEventBus().post(finished);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
