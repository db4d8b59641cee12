package app.media.live.preplay;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;

/**
 * Runs a live pre-play: decodes the play info the link carries and hands its "playInfo" object to
 * the request's callback, or tells it why there is none.
 */
public class PrePlayRunnable implements Runnable {
    public final PrePlayRequest request;
    public final String tag;

    public PrePlayRunnable(PrePlayRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (request.callback == null) {
            return;
        }
        JSONObject playInfo = null;
        String reason = "no play_info";
        try {
            if (!TextUtils.isEmpty(request.playInfo)) {
                JSONObject root = JSON.parseObject(URLDecoder.decode(request.playInfo, "utf-8"));
                playInfo = root == null ? null : root.getJSONObject("playInfo");
                reason = "no playInfo.url";
            }
        } catch (Exception e) {
            reason = "bad play_info: " + e.getMessage();
        }
        if (playInfo != null && !TextUtils.isEmpty(playInfo.getString("url"))) {
            request.callback.onPrePlayInfo(request.liveId, playInfo);
        } else {
            Log.i("PrePlay", tag + " " + request.liveId + " " + reason);
            request.callback.onPrePlayFailed(request.liveId, reason);
        }
    }
}
