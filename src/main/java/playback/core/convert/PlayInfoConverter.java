package playback.core.convert;

import com.alibaba.fastjson.JSONObject;

import app.ups.model.LiveInfo2;

/**
 * Turns a cached play info (a video-info (UPS) answer as JSON) into the answer model the players
 * read.
 */
public class PlayInfoConverter {

    /** Null when there is no play info. */
    public static LiveInfo2 convert(JSONObject playInfo) {
        if (playInfo == null || playInfo.isEmpty()) {
            return null;
        }
        LiveInfo2 info = new LiveInfo2();
        JSONObject video = playInfo.getJSONObject("video");
        if (video != null) {
            info.vid = video.getString("encodeid") != null ? video.getString("encodeid") : video.getString("id");
        }
        info.data = playInfo.toJSONString();
        return info;
    }
}
