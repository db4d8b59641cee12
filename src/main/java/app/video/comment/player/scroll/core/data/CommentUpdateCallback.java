package app.video.comment.player.scroll.core.data;

import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;

import java.lang.ref.WeakReference;

/**
 * Puts a refreshed row into the adapter (held weakly) and redraws that row.
 */
public class CommentUpdateCallback implements CommentListProvider.RefreshCallback {
    public final CommentListProvider provider;
    public final WeakReference<ScrollCommentAdapter> adapterRef;

    public CommentUpdateCallback(CommentListProvider provider, WeakReference<ScrollCommentAdapter> adapterRef) {
        this.provider = provider;
        this.adapterRef = adapterRef;
    }

    @Override
    public void onItemRefreshed(int index, Object item) {
        ScrollCommentAdapter adapter = adapterRef == null ? null : adapterRef.get();
        if (adapter != null) {
            adapter.k(index, item);
        }
    }
}
