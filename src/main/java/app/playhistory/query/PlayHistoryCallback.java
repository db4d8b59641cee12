/*
 * Forwards a query outcome to the listener held by the given QueryLoader, unwrapping the history
 * list from a PlayHistoryResult2 on success and sending null on failure. The loader's callback is
 * read at each call, and nothing is delivered while it is null.
 */
package app.playhistory.query;

import app.playhistory.model.PlayHistoryResult2;
import app.modules.service.provider.PlayHistoryProvider;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

public class PlayHistoryCallback implements app.playhistory.callback.PlayHistoryCallback {
    public final QueryLoader loader;

    public PlayHistoryCallback(QueryLoader queryLoader) {
        this.loader = queryLoader;
    }

    @Override // app.modules.playhistory.callback.QueryCallback
    public void onFailure(String code, String message) {
        QueryLoader.Callback2 callback = this.loader.callback;
        if (callback != null) {
            // Precondition: the loader's Callback2 must be a PlayHistoryProvider.QueryListener, or
            // this cast throws ClassCastException.
            PlayHistoryProvider.QueryListener listener = (PlayHistoryProvider.QueryListener) callback;
            PlayHistoryProvider.deliverResult(listener.provider, null, listener.callback);
        }
    }

    @Override // app.modules.playhistory.callback.QueryCallback
    public void onSuccess(Object data) {
        PlayHistoryResult2 result = (PlayHistoryResult2) data;
        // A null result yields a null list, so the listener then receives the same null as on
        // failure.
        List<PlayHistoryInfo> cards = result == null ? null : result.historyList;
        if (cards != null) {
            cards.size();
        }
        QueryLoader.Callback2 callback = this.loader.callback;
        if (callback != null) {
            PlayHistoryProvider.QueryListener listener = (PlayHistoryProvider.QueryListener) callback;
            PlayHistoryProvider.deliverResult(listener.provider, cards, listener.callback);
        }
    }
}
