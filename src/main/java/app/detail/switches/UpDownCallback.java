/*
 * Handles the result of an up/down request for one key. On failure it resets that key's stored
 * value to 0 and reports false; on success it reports true. In both cases it reports only if the
 * store has a listener, which must be a PraisePopupHolder because it is cast to that type.
 */
package app.detail.switches;

import app.detail.introduction.card.PraiseClickListener.PraisePopupHolder;
import app.core.http.HttpDispatcher;

public class UpDownCallback extends HttpDispatcher.Callback {
    public final UpDownHistoryStore store;
    public final String key;

    public UpDownCallback(UpDownHistoryStore s, String k) {
        store = s;
        key = k;
    }

    @Override
    public void onFailure(String str) {
        store.saveUpDown(key, 0);
        UpDownHistoryStore.UpDownListener listener = store.listener;
        if (listener != null) {
            ((PraisePopupHolder)listener).onResult(false);
        }
    }

    @Override
    public void onSuccess(HttpDispatcher dispatcher) {
        UpDownHistoryStore.UpDownListener listener = store.listener;
        if (listener != null) {
            ((PraisePopupHolder)listener).onResult(true);
        }
    }
}
