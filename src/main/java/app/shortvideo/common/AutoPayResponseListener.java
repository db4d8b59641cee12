package app.shortvideo.common;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

import app.feed.util2.JsonCallback;

/**
 * Result of switching a show's automatic payment on or off: logged, and the answer's data handed
 * to the callback when there is one (null on failure).
 */
public class AutoPayResponseListener implements e_2 {

    public final JsonCallback callback;
    public final String showId;
    public final boolean enabled;

    public AutoPayResponseListener(JsonCallback callback, String showId, boolean enabled) {
        this.callback = callback;
        this.showId = showId;
        this.enabled = enabled;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        boolean success = response != null && response.isApiSuccess();
        Log.d("AutoPay", "showId=" + showId + " enabled=" + enabled + " success=" + success);
        if (callback == null) {
            return;
        }
        JSONObject data = null;
        if (success && response.getDataJsonObject() != null) {
            try {
                data = JSON.parseObject(response.getDataJsonObject().toString());
            } catch (Exception e) {
                data = null;
            }
        }
        callback.onJsonResult(data);
    }
}
