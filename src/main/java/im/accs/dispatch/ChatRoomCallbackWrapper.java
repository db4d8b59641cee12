package im.accs.dispatch;

import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;

import app.logging.core.Logger2;

/**
 * Passes a room request's answer on to the caller's callback; a failure is first logged with the
 * text of the room param the request was made from.
 */
public class ChatRoomCallbackWrapper implements AccsCounter.ChatRoomCallback {
    public final AccsCounter counter;
    public final AccsCounter.ChatRoomCallback callback;
    public final String paramText;

    public ChatRoomCallbackWrapper(AccsCounter counter, AccsCounter.ChatRoomCallback callback, String paramText) {
        this.counter = counter;
        this.callback = callback;
        this.paramText = paramText;
    }

    @Override
    public void onSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        Logger2.log("ChatRoomCallbackWrapper", "room request failed: " + (error == null ? null : error.resCode)
                + " " + (error == null ? null : error.resMsg) + " param=" + paramText);
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
