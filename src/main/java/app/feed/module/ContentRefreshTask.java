/*
 * Runnable that refreshes the container's content adapter and then reports all of its items as
 * newly inserted from position 0; for example 12 items give notifyItemRangeInserted(0, 12), and
 * nothing is notified when no adapter exists.
 */
package app.feed.module;

import androidx.recyclerview.widget.RecyclerView;

public class ContentRefreshTask implements Runnable {
    public final StaggeredFeedModule2 module;

    public ContentRefreshTask(StaggeredFeedModule2 feedModule) {
        this.module = feedModule;
    }

    @Override 
    public void run() {
        this.module.getContainer().updateContentAdapter();
        RecyclerView.Adapter adapter = this.module.getContainer().getContentAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeInserted(0, adapter.getItemCount());
        }
    }
}
