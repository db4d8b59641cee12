/*
 * Stops the danmu list's auto-scroll and empties the shared danmu container's view group.
 */
package vase.live.player;

import android.view.View;
import android.view.ViewGroup;

import com.youku.vase.thrid.petals.live.watchtogether.view.AutoPollRecyclerView;

public class ClearDanmuRunnable implements Runnable {

    public final DanmuContainer container;

    public ClearDanmuRunnable(DanmuContainer danmuContainer) {
        this.container = danmuContainer;
    }

    @Override
    public void run() {
        ViewGroup group = this.container.container;
        if (group != null) {
            // Only the first child is checked for a running poll, which matches AddDanmuRunnable
            // adding a single list view.
            View child = group.getChildAt(0);
            if (child instanceof AutoPollRecyclerView) {
                // 停止自动滚动
                AutoPollRecyclerView view = (AutoPollRecyclerView) child;
                // Clears running and removes the pending poll task, so the scroll loop cannot fire
                // on a view that has been removed.
                view.running = false;
                view.removeCallbacks(view.autoPollTask);
            }
            container.container.removeAllViews();
        }
    }
}
