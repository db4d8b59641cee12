package app.video.playback.base.helper.multiview;

import android.text.TextUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.List;

import app.player.helpers.PlayerUtils2;
import player.multiview.VideoItem;
import player.multiview.VideoItemProvider;

/**
 * The angles (multi-view) of the playing video: the page answers the data request on the player's
 * bus, and a chosen angle is announced on it.
 */
public final class MultiViewHelper {
    public static final String REQUEST_MULTI_VIEW_DATA = "kubus://player/request/get_multi_view_data";
    public static final String MULTI_VIEW_SELECT_CHANGE = "kubus://player/notification/multi_view_select_change";

    private MultiViewHelper() {
    }

    /** The page's angle list for the playing video; null when the page gives none. */
    public static VideoItemProvider getMultiViewData(PlayerContext playerContext) {
        Object body = PlayerUtils2.requestPlayEvent(playerContext, new Event(REQUEST_MULTI_VIEW_DATA));
        return body instanceof VideoItemProvider ? (VideoItemProvider) body : null;
    }

    /** The entry of items whose video id is vid; null when none is. */
    public static VideoItem findMultiViewItem(List<VideoItem> items, String vid) {
        if (items == null || TextUtils.isEmpty(vid)) {
            return null;
        }
        for (VideoItem item : items) {
            if (item != null && vid.equals(item.getVideoId())) {
                return item;
            }
        }
        return null;
    }

    /** Announces item as the chosen angle (the player switches to its video). */
    public static void postMultiViewSelectChange(PlayerContext playerContext, VideoItem item) {
        if (playerContext == null || item == null) {
            return;
        }
        Event event = new Event(MULTI_VIEW_SELECT_CHANGE);
        event.data = item;
        playerContext.getEventBus().post(event);
    }

    /** The video vid is one of the angles of the page's multi-view video. */
    public static boolean isMultiViewVideo(PlayerContext playerContext, String vid) {
        VideoItemProvider provider = getMultiViewData(playerContext);
        return provider != null && findMultiViewItem(provider.getItems(), vid) != null;
    }
}
