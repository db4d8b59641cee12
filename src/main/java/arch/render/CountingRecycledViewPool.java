/*
 * Extends RecyclerView's view pool to track, per view type, a cap and a count of views put in,
 * capped at that cap. The first put for an unseen view type installs a cap of 5. The count rises
 * on each put up to the cap and is reset only by clear; getPoolSize reports it, falling back to
 * the pool's own count when none is recorded.
 */
package arch.render;

import android.os.Looper;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;

public class CountingRecycledViewPool extends RecyclerView.RecycledViewPool {
    public volatile SparseIntArray maxPoolSizes = new SparseIntArray();
    public volatile SparseIntArray poolCounts = new SparseIntArray();

    @Override
    public void clear() {
        poolCounts.clear();
        super.clear();
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // Puts from any thread other than the main thread throw, keeping the unsynchronized sparse
        // arrays on one thread.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()) throw new IllegalStateException("can not call putRecycledView() outside main thread");
        final int viewType = scrap.getItemViewType();
        if(maxPoolSizes.indexOfKey(viewType) < 0) {
            // set a default max pool size
            maxPoolSizes.put(viewType, 5);
            // This goes through the override below, which also records the cap in maxPoolSizes.
            setMaxRecycledViews(viewType, 5);
        }
        int current = poolCounts.indexOfKey(viewType) >= 0 ? poolCounts.get(viewType) : 0;
        // With cap 5 and count 5 the count stays at 5, but the view is still handed to the pool.
        if(maxPoolSizes.get(viewType) > current)
            poolCounts.put(viewType, (current+1));
        super.putRecycledView(scrap);
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        maxPoolSizes.put(viewType, max);
        super.setMaxRecycledViews(viewType, max);
    }

    public int getPoolSize(int viewType) {
        // SparseIntArray.get returns 0 for a missing key, so an untracked type takes the pool's
        // own count.
        int pc = poolCounts.get(viewType);
        if(pc <= 0) {
            return getRecycledViewCount(viewType);
        }
        return pc;
    }

}
