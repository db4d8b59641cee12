/*
 * Forwards a query outcome to the listener held by the given QueryLoader: a failure delivers null,
 * and a success delivers the received list unchanged. The loader's callback is read at each call,
 * so a callback set after construction is still used. If it is null, the result is dropped
 * silently.
 */
package app.playhistory.query;

import app.modules.service.provider.PlayHistoryProvider;

import java.util.List;

public class ListResultCallback implements app.playhistory.callback.PlayHistoryCallback {
    public final QueryLoader loader;

    public ListResultCallback(QueryLoader queryLoader) {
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
        // The success payload must be a List or null; anything else fails this cast.
        List list = (List) data;
        if (list != null) {
            list.size();
        }
        QueryLoader.Callback2 callback = this.loader.callback;
        if (callback != null) {
            PlayHistoryProvider.QueryListener listener = (PlayHistoryProvider.QueryListener) callback;
            PlayHistoryProvider.deliverResult(listener.provider, list, listener.callback);
        }
    }
}
