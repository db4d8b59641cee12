package app.common.feedbase.core.plugin.danmu;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * Shows or hides a feed player's danmaku through its event bus, saying who asks (source) and why
 * (a reason code), so the danmaku plugin can tell the requests apart.
 */
public class DanmuController {

    public void showDanmu(PlayerContext playerContext, String source, int reason) {
        post(playerContext, "kubus://danmaku/request/danmaku_open", source, reason);
    }

    public void hideDanmu(PlayerContext playerContext, String source, int reason) {
        post(playerContext, "kubus://danmaku/request/danmaku_close", source, reason);
    }

    private static void post(PlayerContext playerContext, String type, String source, int reason) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event(type);
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("source", source);
        data.put("reason", reason);
        event.data = data;
        playerContext.getEventBus().post(event);
    }
}
