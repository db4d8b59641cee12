package app.core.ui.prefetch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns on item prefetching for a list nested in a page: its linear layout manager lays out the
 * first items ahead of time while the outer list scrolls it into view. The layout manager may be
 * set after attach(), so it is also looked up again once the list is laid out.
 */
public class ListPrefetchHelper {
    /** Items a nested row lays out ahead of being shown. */
    private static final int INITIAL_PREFETCH_ITEM_COUNT = 4;

    private final RecyclerView recyclerView;

    public ListPrefetchHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void attach() {
        if (this.recyclerView == null) {
            return;
        }
        enablePrefetch();
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                enablePrefetch();
            }
        });
    }

    /** Same as {@link #attach()}, under the name some rows call. */
    public void apply() {
        attach();
    }

    private void enablePrefetch() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setItemPrefetchEnabled(true);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(INITIAL_PREFETCH_ITEM_COUNT);
        }
    }
}
