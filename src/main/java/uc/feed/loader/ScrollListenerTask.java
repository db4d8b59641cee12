/*
 * Attaches or detaches the module's shared scroll listener on the page RecyclerView, chosen by the
 * remove flag. The listener is created lazily and kept on the module, so a removal targets the
 * same instance an earlier add registered. Only a LinearLayoutManager list is touched, and
 * exceptions are printed.
 */
package uc.feed.loader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListenerTask implements Runnable {
    public final UcFeedModule feedModule;
    public final boolean remove;

    public ScrollListenerTask(UcFeedModule feedModule, boolean remove) {
        this.feedModule = feedModule;
        this.remove = remove;
    }

    @Override
    public void run() {
        try {
            RecyclerView recyclerView = feedModule.getPageContext().getFragment().getRecyclerView();
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (remove) {
                    // Created even on removal so the call gets a non-null listener; removing one
                    // that was never added leaves the list unchanged.
                    if (feedModule.scrollListener == null) {
                        feedModule.scrollListener = new LoadMoreScrollListener(feedModule);
                    }

                    recyclerView.removeOnScrollListener(feedModule.scrollListener);
                } else {
                    // The same instance is reused for every add and remove made for this module.
                    if (feedModule.scrollListener == null) {
                        feedModule.scrollListener = new LoadMoreScrollListener(feedModule);
                    }

                    recyclerView.addOnScrollListener(feedModule.scrollListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
