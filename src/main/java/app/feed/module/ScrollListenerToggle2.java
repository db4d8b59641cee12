/*
 * Posted to the UI handler by FilterModule: its constructor posts it with attach false to add the
 * FeedScrollListener, and onRemove posts it with attach true to take it off.
 */
package app.feed.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes the module's scroll listener from the page's RecyclerView when {@code attach} is true,
 * otherwise adds it.
 */
record ScrollListenerToggle2 (FilterModule owner, boolean attach) implements Runnable {

    @Override
    public void run() {
        try {
            RecyclerView recyclerView = owner.getPageContext().getFragment().getRecyclerView();
            // Pages without a RecyclerView, or with a layout manager other than
            // LinearLayoutManager, are left untouched; exceptions are printed and swallowed.
            if (null != recyclerView && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (attach) {
                    // Lazy creation stores the listener on the owner, so adding and removing use
                    // one instance.
                    if (null == owner.scrollListener) {
                        owner.scrollListener = new FeedScrollListener(owner);
                    }
                    recyclerView.removeOnScrollListener(owner.scrollListener);
                } else {
                    if (null == owner.scrollListener) {
                        owner.scrollListener = new FeedScrollListener(owner);
                    }
                    recyclerView.addOnScrollListener(owner.scrollListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
