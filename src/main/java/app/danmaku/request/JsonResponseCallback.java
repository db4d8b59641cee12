package app.danmaku.request;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import app.danmaku.service.ApiService2;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Reads the answer of a server call as a JSON object of the given class (the whole answer, its
 * "data" included) and hands it to the callback on the main thread; a failed call or an answer
 * that cannot be read gives onFailure with the server's code and message (-1 when none came).
 */
public class JsonResponseCallback implements ApiService2.ResponseListener {
    public final Class<?> type;
    public final ResultCallback callback;

    public JsonResponseCallback(Class<?> type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResponse(final MtopResponse response) {
        if (callback == null) {
            return;
        }
        Object result = null;
        if (response != null && response.isApiSuccess()) {
            try {
                String body;
                if (response.getBytedata() != null && response.getBytedata().length > 0) {
                    body = new String(response.getBytedata(), StandardCharsets.UTF_8);
                } else {
                    body = "{\"data\":" + (response.getDataJsonObject() != null ? response.getDataJsonObject().toString() : "{}") + "}";
                }
                result = JSON.parseObject(body, type);
            } catch (Exception e) {
                result = null;
            }
        }
        final Object parsed = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (parsed != null) {
                    callback.onSuccess(parsed);
                } else {
                    callback.onFailure(response != null ? response.getResponseCode() : -1,
                            response != null ? response.getRetMsg() : "no response");
                }
            }
        });
    }
}
