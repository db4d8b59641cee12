/*
 * Lifecycle listener tied to a ReaderShareHolder. Showing, hiding and refreshing each send a
 * pop-dismiss auto-reader event through the holder's callback z. Refresh first dispatches the
 * stored statKey through ActionDispatcher.
 */
package app.comic.adapter;

import com.ali.comic.baseproject.autoreader.ComicAutoReaderEvent;
import com.ali.comic.sdk.ui.adapter.ReaderShareHolder;

import app.comic.core.base.callback.ItemCallback;
import app.core.lifecycle.LifecycleCallback;
import app.comic.core.base.util.ActionDispatcher;

public class ReaderShareListener implements LifecycleCallback {

    public final ReaderShareHolder shareHolder;
    public final String statKey;

    public ReaderShareListener(ReaderShareHolder readerShareHolder, String str) {
        this.shareHolder = readerShareHolder;
        this.statKey = str;
    }

    @Override
    public void onShow() {
        // z can be null, in which case no event is sent.
        ItemCallback itemCallback = this.shareHolder.z;
        if (itemCallback != null) {
            itemCallback.onEvent(ComicAutoReaderEvent.createEvent(ComicAutoReaderEvent.EVENT_KEY.EVENT_POP_DISMISS));
        }
    }

    @Override
    public void onHide() {
        ItemCallback itemCallback = this.shareHolder.z;
        if (itemCallback != null) {
            itemCallback.onEvent(ComicAutoReaderEvent.createEvent(ComicAutoReaderEvent.EVENT_KEY.EVENT_POP_DISMISS));
        }
    }

    @Override
    public void onRefresh() {
        // The stat key is dispatched before, and independently of, the callback check.
        ActionDispatcher.getInstance().dispatch(this.statKey, null);
        ItemCallback itemCallback = this.shareHolder.z;
        if (itemCallback != null) {
            itemCallback.onEvent(ComicAutoReaderEvent.createEvent(ComicAutoReaderEvent.EVENT_KEY.EVENT_POP_DISMISS));
        }
    }
}
