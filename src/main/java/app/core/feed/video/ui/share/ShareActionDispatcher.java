package app.core.feed.video.ui.share;

import com.youku.kubus.Event;

import java.util.HashMap;

import app.core.arch.item.ComponentItem;

/**
 * Asks a card's page to open the share panel of a card: posts the share event (e.g.
 * "kubus://smallvideo/video/action_pop_share_dialog") on the page's event bus with the card, its
 * position and the caller's callback.
 */
public class ShareActionDispatcher {

    public void dispatch(String eventType, ComponentItem item, int position, boolean fromMore, Object callback,
            boolean fullScreen) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getEventBus() == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(6);
        data.put("IItem", item);
        data.put("position", position);
        data.put("fromMore", fromMore);
        data.put("callback", callback);
        data.put("fullScreen", fullScreen);
        Event event = new Event(eventType);
        event.data = data;
        item.getPageContext().getEventBus().post(event);
    }
}
