package app.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Finds the stream address of a live from the live params its card carries (a JSON object with
 * "playUrl", else "url"), and hands it to the session.
 */
public class LiveTask implements Runnable {
    public final LiveSession session;
    public final String liveId;
    public final String liveParams;

    public LiveTask(LiveSession session, String liveId, String liveParams) {
        this.session = session;
        this.liveId = liveId;
        this.liveParams = liveParams;
    }

    @Override
    public void run() {
        String url = null;
        if (!TextUtils.isEmpty(liveParams)) {
            try {
                JSONObject params = JSON.parseObject(liveParams);
                if (params != null) {
                    url = params.getString("playUrl");
                    if (TextUtils.isEmpty(url)) {
                        url = params.getString("url");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        session.deliver(liveId, url);
    }
}
