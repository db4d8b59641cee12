/*
 * UI-thread step after FeedTabResponseHandler creates components: it reports each adapter's full
 * range as inserted from 0, then has the container update its content adapter.
 */
package app.feed.module;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.Iterator;
import java.util.List;

public class NotifyAdaptersTask implements Runnable {

    public final TabModule host;

    /**
     * Items must be DelegateAdapter.Adapter, as run() casts each one.
     */
    public final List components;

    public NotifyAdaptersTask(TabModule host, List components) {
        this.host = host;
        this.components = components;
    }

    @Override
    public void run() {
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            DelegateAdapter.Adapter adapter = (DelegateAdapter.Adapter) iterator.next();
            adapter.notifyItemRangeInserted(0, adapter.getItemCount());
        }

        host.getContainer().updateContentAdapter();
    }
}
