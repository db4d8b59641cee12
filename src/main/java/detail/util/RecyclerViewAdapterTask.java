/*
 * Runnable that, when run, hands its RecyclerView and adapter to
 * DetailUtils.notifyDataSetChangedSafely, so the full refresh can be posted for later.
 */
package detail.util;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAdapterTask implements Runnable {
    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter adapter;

    public RecyclerViewAdapterTask(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        DetailUtils.notifyDataSetChangedSafely(this.recyclerView, this.adapter);
    }
}
