package app.playhistory.network;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/** Passes a finished gateway call on to a {@link ResponseCallback}. */
public class ResponseCallbackAdapter implements e_2 {
    public final ResponseCallback callback;

    public ResponseCallbackAdapter(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (callback == null) {
            return;
        }
        MtopResponse response = event != null ? event.a : null;
        if (response == null) {
            callback.onFailure("-1", "no response");
        } else if (response.isApiSuccess()) {
            callback.onSuccess(response.getDataJsonObject() != null ? response.getDataJsonObject().toString() : "");
        } else {
            callback.onFailure(response.getRetCode(), response.getRetMsg());
        }
    }
}
