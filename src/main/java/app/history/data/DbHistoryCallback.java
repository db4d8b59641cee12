/*
 * Turns a local history read into HistoryManager.HistoryCallback calls tagged "data_from_db". A
 * non-empty list is passed on both as raw data and as a copied List<Object>. A failure, a null
 * list or an empty list becomes onHistoryFailed with an empty code and message.
 */
package app.history.data;

import app.playhistory.callback.PlayHistoryCallback;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DbHistoryCallback
        implements PlayHistoryCallback {
    
    public final HistoryManager.HistoryCallback listener;

    public DbHistoryCallback(HistoryManager historyManager, final HistoryManager.HistoryCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String code, String msg) {
        this.listener.onHistoryFailed("data_from_db", "", "");
    }

    @Override
    public void onSuccess(Object object) {
        // The cast is unchecked, so only a result that is not a List at all throws
        // ClassCastException here.
        List<PlayHistoryInfo> result = (List<PlayHistoryInfo>) object;
        if (result == null || result.size() <= 0) {
            this.listener.onHistoryFailed("data_from_db", "", "");
        } else {
            List<Object> items = new ArrayList<>();
            items.addAll(result);
            // A local read always reports no further pages and -1 as the total count.
            this.listener.onHistoryLoaded("data_from_db", result, items, false, -1);
        }
    }
}
