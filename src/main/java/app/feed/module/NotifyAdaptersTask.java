package app.feed.module;

import app.core.data.feed.layout.ComponentAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * Each adapter announces all its items as inserted from position 0, then the container refreshes
 * its content adapter.
 */
public class NotifyAdaptersTask implements Runnable {

    public final TabModule host;

    public final List components;

    public NotifyAdaptersTask(TabModule host, List components) {
        this.host = host;
        this.components = components;
    }

    @Override
    public void run() {
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            ComponentAdapter adapter = (ComponentAdapter) iterator.next();
            adapter.notifyItemRangeInserted(0, adapter.getItemCount());
        }

        host.getContainer().updateContentAdapter();
    }
}
