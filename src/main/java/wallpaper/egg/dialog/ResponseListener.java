package wallpaper.egg.dialog;

import android.text.TextUtils;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Hands a finished egg gateway call to its callback: the response's data object on success, the
 * server's message on failure (none when it gave no message).
 */
public class ResponseListener implements e_2 {
    public final InteractQueryCallback callback;

    public ResponseListener(InteractQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFinished(i_2 event, Object context) {
        if (callback == null) {
            return;
        }
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            callback.onSuccess(response.getDataJsonObject());
        } else if (response != null && !TextUtils.isEmpty(response.getRetMsg())) {
            callback.onFailed(response.getRetMsg());
        } else {
            callback.onFailed();
        }
    }
}
