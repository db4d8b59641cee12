/*
 * Adapts a callback that expects a plain list: it unwraps items from a PlayHistoryResult2, passing
 * null when the result itself is null, and forwards failures unchanged. A null wrapped callback
 * turns both calls into no-ops.
 */
package app.playhistory;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.model.PlayHistoryResult2;

public final class HistoryResultUnwrapper implements PlayHistoryCallback {
    public final PlayHistoryCallback callback;

    public HistoryResultUnwrapper(PlayHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a PlayHistoryResult2 or null; any other type throws ClassCastException
        // here.
        PlayHistoryResult2 result = (PlayHistoryResult2) data;
        if (this.callback != null) {
            this.callback.onSuccess(result == null ? null : result.items);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.onFailure(errorCode, errorMessage);
        }
    }
}
