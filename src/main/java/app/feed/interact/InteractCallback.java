package app.feed.interact;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/** Hands the answer of a feed interaction request (made from bundle) to its listener. */
public class InteractCallback implements e_2 {
    public final RequestListener listener;
    public final Bundle bundle;

    public InteractCallback(RequestListener listener, Bundle bundle) {
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (listener == null) {
            return;
        }
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            listener.onSuccess(toJson(response));
        } else {
            listener.onFailure(response == null ? "" : response.getRetCode(), response == null ? "" : response.getRetMsg());
        }
    }

    static JSONObject toJson(MtopResponse response) {
        if (response.getDataJsonObject() == null) {
            return null;
        }
        return JSON.parseObject(response.getDataJsonObject().toString());
    }
}
