/*
 * Runnable that passes its RecyclerView and stored item position to
 * DetailUtils.smoothScrollToPositionCentered when run, so the scroll can be deferred.
 */
package detail.util;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewLayoutTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public RecyclerViewLayoutTask(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        DetailUtils.smoothScrollToPositionCentered(this.recyclerView, this.position);
    }
}
