package app.video.comment.player.scroll.core.data;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Puts a refreshed row into the provider's own item list (held weakly).
 */
public class CommentItemsCallback implements CommentListProvider.RefreshCallback {
    public final CommentListProvider provider;
    public final WeakReference<List<Object>> itemsRef;

    public CommentItemsCallback(CommentListProvider provider, WeakReference<List<Object>> itemsRef) {
        this.provider = provider;
        this.itemsRef = itemsRef;
    }

    @Override
    public void onItemRefreshed(int index, Object item) {
        List<Object> items = itemsRef == null ? null : itemsRef.get();
        if (items != null && index >= 0 && index < items.size()) {
            items.set(index, item);
        }
    }
}
