package app.player.plugins.series.utils;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.Map;

/**
 * Helpers of the player's series panel: which player states keep it closed, which special tab of
 * the page's anthology (sell activity, tidbits, svip) is selected, and the page ids of its tracking.
 */
public class SeriesUtils {

    /** The ad states, during which the series panel stays closed. */
    public static boolean isHideState(int state) {
        return state == OPVideoInfo.PlayState.STATE_PRE_AD.getState()
                || state == OPVideoInfo.PlayState.STATE_PRE_AD_PAUSED.getState()
                || state == OPVideoInfo.PlayState.STATE_MID_AD.getState()
                || state == OPVideoInfo.PlayState.STATE_POST_AD.getState();
    }

    public static boolean isSeriesActivitySelected(PlayerContext playerContext) {
        return requestSelected(playerContext, "kubus://player/request/on_player_series_activity_selected");
    }

    public static boolean isTidbitsSelected(PlayerContext playerContext) {
        return requestSelected(playerContext, "kubus://player/request/on_player_series_tidbits_selected");
    }

    public static boolean isSeriesSvipSelected(PlayerContext playerContext) {
        return requestSelected(playerContext, "kubus://player/request/on_player_series_svip_selected");
    }

    /** What the page's anthology answers; false without a page that answers. */
    private static boolean requestSelected(PlayerContext playerContext, String type) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return false;
        }
        try {
            Response response = playerContext.getEventBus().request(new Event(type));
            return response != null && response.code == 200 && Boolean.TRUE.equals(response.body);
        } catch (Exception e) {
            return false;
        }
    }

    /** Adds the page, module and component ids that are known to the tracking args. */
    public static void appendPageParams(Map<String, String> trackMap, String pageId, String moduleId, String componentId) {
        if (trackMap == null) {
            return;
        }
        if (pageId != null && pageId.length() > 0) {
            trackMap.put("pageId", pageId);
        }
        if (moduleId != null && moduleId.length() > 0) {
            trackMap.put("moduleId", moduleId);
        }
        if (componentId != null && componentId.length() > 0) {
            trackMap.put("componentId", componentId);
        }
    }
}
