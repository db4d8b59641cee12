/*
 * Runnable that passes its RecyclerView and item position to DetailUtils.scrollToPositionCentered
 * when run, so the scroll can be deferred.
 */
package detail.util;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewScrollTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public RecyclerViewScrollTask(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        DetailUtils.scrollToPositionCentered(this.recyclerView, this.position);
    }
}
