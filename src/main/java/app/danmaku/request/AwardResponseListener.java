package app.danmaku.request;

import org.json.JSONObject;

import app.danmaku.log.DanmakuLog;
import app.danmaku.service.ApiService2;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hands the answer to a prize draw of a scene (and the source that asked) to its callback:
 * the award data on success, else the server's code and message (-1 when no answer came).
 */
public class AwardResponseListener implements ApiService2.ResponseListener {
    public final AwardCallback callback;
    public final String source;
    public final String scene;

    public AwardResponseListener(AwardCallback callback, String source, String scene) {
        this.callback = callback;
        this.source = source;
        this.scene = scene;
    }

    @Override
    public void onResponse(MtopResponse response) {
        if (callback == null) {
            return;
        }
        if (response != null && response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject();
            callback.onSuccess(data != null ? data : new JSONObject());
            return;
        }
        if (DanmakuLog.DEBUG) {
            DanmakuLog.d("award failed, scene:" + scene + " source:" + source);
        }
        callback.onFailure(response != null ? response.getResponseCode() : -1,
                response != null ? response.getRetMsg() : "no response");
    }
}
