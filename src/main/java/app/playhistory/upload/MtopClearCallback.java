package app.playhistory.upload;

import app.playhistory.net.PlayHistoryUploader;
import app.playhistory.network.ResponseCallback;

/** Hands the answer of the gateway's "clear the play log" call to the clear callback. */
public class MtopClearCallback implements ResponseCallback {
    public final PlayHistoryUploader.UploadCallback callback;

    public MtopClearCallback(PlayHistoryUploader.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }
}
