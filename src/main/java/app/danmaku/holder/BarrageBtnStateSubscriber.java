/*
 * Forwards a barrage button state update onto the player's event bus, but only in feed-card
 * contexts. Each guard returns early: the event data must be a HashMap holding a non-empty "vid",
 * and the player must have video info with a non-empty vid and the "bullet" type. The event is
 * posted again only when its vid differs from the vid now playing.
 */
package app.danmaku.holder;

import android.text.TextUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import app.danmaku.compose.DanmakuUtils;

public class BarrageBtnStateSubscriber {

    public DanmakuHolderPlugin plugin;

    public BarrageBtnStateSubscriber(DanmakuHolderPlugin plugin) {
        this.plugin = plugin;
    }

    @Subscribe(eventType = "barrageDefaultHost://barrage/barrage_btn_state_update", threadMode = ThreadMode.POSTING)
    public void onBarrageBtnStateUpdate(Event event) {
        if (event == null || plugin == null || plugin.getPlayerContext() == null) {
            return;
        }
        if (!DanmakuUtils.isFeedCard(plugin.getPlayerContext())) {
            return;
        }
        Object data = event.data;
        if (!(data instanceof HashMap)) {
            return;
        }
        HashMap hashMap = (HashMap) data;
        if (!hashMap.containsKey("vid")) {
            return;
        }
        // The cast assumes the "vid" value is a String; any other type throws ClassCastException
        // here.
        String vid = (String) hashMap.get("vid");
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        if (plugin.getPlayerContext().getPlayer() == null
                || plugin.getPlayerContext().getPlayer().getVideoInfo() == null
                || TextUtils.isEmpty(plugin.getPlayerContext().getPlayer().getVideoInfo().getVid())) {
            return;
        }

        if (!plugin.getPlayerContext().getPlayer().getVideoInfo().hasType("bullet")) {
            return;
        }

        if (vid.equals(plugin.getPlayerContext().getPlayer().getVideoInfo().getVid())) {
            return;
        }
        // The same Event object is retyped and reposted, so its data map travels unchanged; it is
        // posted sticky rather than with a plain post.
        event.type = "kubus://danmaku/notification/danmaku_btn_state_update";
        plugin.getPlayerContext().getEventBus().postSticky(event);
    }
}
