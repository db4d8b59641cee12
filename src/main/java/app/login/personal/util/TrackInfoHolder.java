package app.login.personal.util;

import com.alibaba.fastjson.JSONObject;

/**
 * The track info every card of the personal page reports with (the page's own ids), set by the
 * page when it loads; a card's own track_info is laid over a copy of it.
 */
public class TrackInfoHolder {
    public static JSONObject commonTrackInfo = new JSONObject();
}
