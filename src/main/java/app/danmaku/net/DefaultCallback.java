package app.danmaku.net;

import app.danmaku.request.ResultCallback;
import app.danmaku.service.ApiService2;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hands the raw answer of a server call to the callback, when there is one: the response itself on
 * success, the server's code and message otherwise (-1 when no answer came).
 */
public class DefaultCallback implements ApiService2.ResponseListener {
    public final ResultCallback<MtopResponse> callback;

    public DefaultCallback(ResultCallback<MtopResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(MtopResponse response) {
        if (callback == null) {
            return;
        }
        if (response != null && response.isApiSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(response != null ? response.getResponseCode() : -1,
                    response != null ? response.getRetMsg() : "no response");
        }
    }
}
