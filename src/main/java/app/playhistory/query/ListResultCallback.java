package app.playhistory.query;

import app.modules.service.provider.PlayHistoryProvider;

import java.util.List;

/**
 * Like PlayHistoryCallback, but the success payload is the list itself.
 */
public class ListResultCallback implements app.playhistory.callback.PlayHistoryCallback {
    public final QueryLoader loader;

    public ListResultCallback(QueryLoader queryLoader) {
        this.loader = queryLoader;
    }

    @Override // app.modules.playhistory.callback.QueryCallback
    public void onFailure(String str, String str2) {
        QueryLoader.Callback2 callback2 = this.loader.callback;
        if (callback2 != null) {
            // The callback must be a PlayHistoryProvider.QueryListener, or the cast throws.
            PlayHistoryProvider.QueryListener listener = (PlayHistoryProvider.QueryListener) callback2;
            PlayHistoryProvider.deliverResult(listener.provider, null, listener.callback);
        }
    }

    @Override // app.modules.playhistory.callback.QueryCallback
    public void onSuccess(Object obj) {
        // The cast is unchecked: a non-List payload throws ClassCastException, and null is passed
        // through.
        List list = (List) obj;
        if (list != null) {
            list.size();
        }
        QueryLoader.Callback2 callback2 = this.loader.callback;
        if (callback2 != null) {
            PlayHistoryProvider.QueryListener listener = (PlayHistoryProvider.QueryListener) callback2;
            PlayHistoryProvider.deliverResult(listener.provider, list, listener.callback);
        }
    }
}
