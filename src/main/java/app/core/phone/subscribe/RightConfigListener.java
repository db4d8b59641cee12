package app.core.phone.subscribe;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/** Hands the rights config query's answer to its callback. */
public class RightConfigListener implements e_2 {

    private final RightConfigCallback callback;

    public RightConfigListener(RightConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (callback == null) {
            return;
        }
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject() == null ? null
                    : JSON.parseObject(response.getDataJsonObject().toString());
            callback.onSuccess(data);
        } else {
            callback.onFailure(response == null ? "" : response.getRetCode(), response == null ? "" : response.getRetMsg());
        }
    }
}
