package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.virtualspace.util.MainThreadPoster;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Answer of one virtual-space gateway call, handed over on the main thread: the data's "element"
 * object (fastjson; the data itself when it has none) goes to onSuccess, or, when the call failed or the data carries an
 * "errorCode", the code and the data (empty when there is none) go to onError.
 */
public class ChatJsonCallback implements e_2 {
    public final Function1<? super JSONObject, Unit> onSuccess;
    public final Function2<? super String, ? super JSONObject, Unit> onError;

    public ChatJsonCallback(Function1<? super JSONObject, Unit> onSuccess,
                            Function2<? super String, ? super JSONObject, Unit> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        JSONObject data = null;
        if (response != null && response.getDataJsonObject() != null) {
            try {
                data = JSON.parseObject(response.getDataJsonObject().toString());
                // The chat service answers inside "element" (as the other virtual-lover calls do).
                JSONObject element = data == null ? null : data.getJSONObject("element");
                if (element != null) {
                    data = element;
                }
            } catch (Exception e) {
                data = null;
            }
        }
        String errorCode = data == null ? null : data.getString("errorCode");
        boolean ok = response != null && response.isApiSuccess() && data != null
                && (errorCode == null || errorCode.isEmpty());
        if (!ok && (errorCode == null || errorCode.isEmpty())) {
            errorCode = response == null ? "" : response.getRetCode();
        }
        final JSONObject result = data == null ? new JSONObject() : data;
        final String code = errorCode;
        MainThreadPoster.runOnMainThread(() -> {
            if (ok) {
                if (onSuccess != null) onSuccess.invoke(result);
            } else if (onError != null) {
                onError.invoke(code == null ? "" : code, result);
            }
        });
    }
}
