package app.shortvideo.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

import app.feed.util2.JsonCallback;

/**
 * Hands the data of a successful user-benefit answer to the callback; failures pass null.
 */
public class BenefitResponseListener implements e_2 {

    public final JsonCallback callback;

    public BenefitResponseListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (callback == null) {
            return;
        }
        JSONObject data = null;
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess() && response.getDataJsonObject() != null) {
            try {
                data = JSON.parseObject(response.getDataJsonObject().toString());
            } catch (Exception e) {
                data = null;
            }
        }
        callback.onJsonResult(data);
    }
}
