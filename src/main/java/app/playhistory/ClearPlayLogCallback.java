/*
 * Handles the result of a request to clear the play log. On success the result string goes to the
 * optional caller callback first. Then FetchFromNetStrategy.a() is called and the local cache is
 * cleared, so local history is wiped only after the upload call reports success. On failure the
 * caller gets the error code and message unchanged, the failure is logged, and local data is kept.
 */
package app.playhistory;

import android.content.Context;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playhistory.strategy.FetchFromNetStrategy;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.db.PlayHistoryCache;
import app.playhistory.net.PlayHistoryUploader;

public final class ClearPlayLogCallback implements PlayHistoryUploader.UploadCallback {
    public final Context context;
    public final PlayHistoryCallback callback;

    public ClearPlayLogCallback(PlayHistoryCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        if (this.callback != null) {
            // The caller is notified before the local clear runs, so it may still observe local
            // records at that moment.
            this.callback.onSuccess(result);
        }
        FetchFromNetStrategy.a();
        PlayHistoryCache.clear(this.context);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.onFailure(errorCode, errorMessage);
        }
        AdapterForTLog.loge("PlayHistory", "clear playlog failed. errorCode = " + errorCode + ", errMsg = " + errorMessage);
    }
}
