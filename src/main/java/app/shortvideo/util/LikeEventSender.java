package app.shortvideo.util;

import android.view.ViewGroup;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

/**
 * Posts the small video page's requests on its event bus.
 */
public class LikeEventSender {

    /**
     * Asks the page to show its series panel: type names the series ("popSeries", "hot" or the
     * series type) and seriesQuery the JSON query of its episodes. A null bus posts nothing.
     */
    public static void send(EventBus eventBus, String type, String seriesQuery) {
        if (eventBus == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("type", type);
        data.put("seriesQuery", seriesQuery);
        Event event = new Event("kubus://smallvideo/show_series_video_panel");
        event.data = data;
        eventBus.post(event);
    }

    /**
     * Tells the page's outer components that the card now playing changed: its video id, the view
     * holding the player and the card's value. A null bus posts nothing.
     */
    public static void sendEvent(EventBus eventBus, String vid, ViewGroup playerContainer, FeedItemValue itemValue) {
        if (eventBus == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(4);
        data.put("vid", vid);
        data.put("playerContainer", playerContainer);
        data.put("itemValue", itemValue);
        Event event = new Event("kubus://smallvideo/feed_card_change");
        event.data = data;
        eventBus.post(event);
    }

    public static void sendSeriesQuery(EventBus eventBus, String type, String seriesQuery) {
        send(eventBus, type, seriesQuery);
    }
}
