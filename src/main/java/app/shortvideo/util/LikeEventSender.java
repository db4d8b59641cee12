package app.shortvideo.util;

import android.view.ViewGroup;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

import pay.util.PayUtils;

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

    /**
     * Tells the page that the video asked for is already the one playing (a repeated tap or
     * scroll onto it), with what it knows of the request ("scrollPlay", "reportFakeClick",
     * "itemValue" ...). A null bus posts nothing.
     */
    public static void post(EventBus eventBus, HashMap<String, Object> data) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://smallvideo/play_same_video");
        event.data = data;
        eventBus.post(event);
    }

    /** Asks the interactive-video player to preload the branches of the video playing. */
    public static void postEvent(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://player/request/preload_interactive_video_branchs"));
    }

    /** Tells the page that the live card asked for is not live now, so nothing plays. */
    public static void postLiveNotPlayable(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/live_not_playable"));
    }

    public static void sendSeriesQuery(EventBus eventBus, String type, String seriesQuery) {
        send(eventBus, type, seriesQuery);
    }

    /**
     * Asks the player to leave its full-immersion flow; reason says why (may be empty). A null
     * bus posts nothing.
     */
    public static void sendExitEvent(EventBus eventBus, String reason) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://player/notification/on_detach_immersion_flow");
        event.data = reason;
        eventBus.post(event);
    }

    /**
     * A left swipe on the page opens its right-hand drawer (direction 4, level 1) when the page
     * allows it. Returns whether the swipe was taken.
     */
    public static boolean handleLeftSwipe(GenericFragment fragment) {
        if (fragment == null || fragment.getPageContext() == null) {
            return false;
        }
        EventBus eventBus = fragment.getPageContext().getEventBus();
        if (!PayUtils.isDrawerEnabled(eventBus, 4, 1)) {
            return false;
        }
        PayUtils.openDrawer(eventBus, 4, 1);
        return true;
    }

    /** Tells the page that the card's video was liked or unliked (its like state is in itemValue). */
    public static void sendLike(EventBus eventBus, FeedItemValue itemValue) {
        if (eventBus == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("FeedItemValue", itemValue);
        Event event = new Event("kubus://smallvideo/video/action_like_click");
        event.data = data;
        eventBus.post(event);
    }

    /** Tells the page that the card's uploader is being followed. */
    public static void postFollowClick(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/follow_uploader"));
    }

    /** Opens the series panel of the card's series (its type and episode query). */
    public static void openSeries(EventBus eventBus, com.youku.arch.v2.pom.feed.property.SeriesDTO series) {
        if (series == null) {
            return;
        }
        send(eventBus, series.seriesType, series.seriesQuery == null ? null : series.seriesQuery.toJSONString());
    }

    /** Asks the page to pre-play the coming videos again (FeedPreloadDelegate). A null bus posts nothing. */
    public static void send(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/trigger_preplay_video"));
    }

    /** Same as send, on the bus of the page context. */
    public static void prePlay(com.youku.arch.v2.core.IContext pageContext) {
        send(pageContext != null ? pageContext.getEventBus() : null);
    }

    /** Tells the page that the series moved on to its next video. A null bus posts nothing. */
    public static void sendPlayNext(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/series_play_next"));
    }

    /** Tells the page that a card was inserted into its module. A null bus posts nothing. */
    public static void notifyComponentInserted(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/component_inserted"));
    }

    /** Asks the page's cards to refresh their like state. A null bus posts nothing. */
    public static void syncLikeState(EventBus eventBus) {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new Event("kubus://smallvideo/like/update/state"));
    }
}
