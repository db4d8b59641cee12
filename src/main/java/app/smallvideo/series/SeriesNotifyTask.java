/*
 * Runnable that asks the inner video fragment's list to partially rebind the item at the
 * fragment's currentPosition, passing payload 500.
 */
package app.smallvideo.series;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.util2.SmallVideoUtils;

import com.youku.android.smallvideo.samestyle.SeriesVideoFragment;
import com.youku.arch.v2.page.GenericFragment;

public class SeriesNotifyTask implements Runnable {
    public final SeriesVideoFragment fragment;

    public SeriesNotifyTask(SeriesVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GenericFragment barrageFragment = fragment.videoFragment;
        if (barrageFragment == null || barrageFragment.getRecyclerView() == null) {
            return;
        }
        RecyclerView.Adapter adapter = fragment.videoFragment.getRecyclerView().getAdapter();
        // Skips when currentPosition is at or past the adapter's item count, so no change is
        // signalled for an item that does not exist.
        if (adapter == null || adapter.getItemCount() <= fragment.currentPosition) {
            return;
        }
        boolean debugEnabled = SmallVideoUtils.debugEnabled;
        adapter.notifyItemChanged(fragment.currentPosition, Integer.valueOf(500));
    }
}
