/*
 * Turns a server history response into HistoryManager.HistoryCallback calls tagged
 * "data_from_http". It forwards the history list, the items, the hasMore flag and the total count,
 * or calls onHistoryFailed with an empty code and message.
 */
package app.history.data;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.model.PlayHistoryResult2;

public class HttpHistoryCallback implements PlayHistoryCallback {
   
    public final HistoryManager.HistoryCallback listener;

    public HttpHistoryCallback(HistoryManager historyManager, 
            HistoryManager.HistoryCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String code, String msg) {
        this.listener.onHistoryFailed("data_from_http", "", "");
    }

    @Override
    public void onSuccess(Object object) {
        PlayHistoryResult2 result = (PlayHistoryResult2) object;
        // Only a null result or a null items list counts as failure, so a null historyList is
        // still forwarded as raw data.
        if (result == null || result.items == null) {
            this.listener.onHistoryFailed("data_from_http", "", "");
            return;
        }
        
        this.listener.onHistoryLoaded("data_from_http", 
                result.historyList, result.items, result.hasMore, result.totalCount);
    }
}
