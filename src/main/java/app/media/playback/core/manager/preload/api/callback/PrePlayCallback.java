package app.media.playback.core.manager.preload.api.callback;

import com.alibaba.fastjson.JSONObject;

/** Told what a live pre-play found before the live room opens. */
public interface PrePlayCallback {
    /** The room's play info (its "playInfo" object, with the stream "url"), read from the link. */
    void onPrePlayInfo(String liveId, JSONObject playInfo);

    /** The link carried no usable play info. */
    void onPrePlayFailed(String liveId, String reason);
}
