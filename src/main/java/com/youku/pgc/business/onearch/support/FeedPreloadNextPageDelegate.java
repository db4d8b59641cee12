package com.youku.pgc.business.onearch.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import app.core.arch.page.PageHost;

/**
 * Loads a feed page's next page before the user reaches its end: once the list has been scrolled
 * to within PRELOAD_OFFSET items of its last item, the page container loads more (when it has a
 * next page).
 */
public class FeedPreloadNextPageDelegate extends BasicDelegate {
    public static final int PRELOAD_OFFSET = 5;

    public RecyclerView recyclerView;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                preloadIfNeeded(rv);
            }
        }
    };

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        super.setDelegatedContainer(container);
        attach();
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_view_created"})
    public void onViewCreated(Event event) {
        attach();
    }

    public void attach() {
        RecyclerView rv = mGenericFragment != null ? mGenericFragment.getRecyclerView() : null;
        if (rv != null && rv != recyclerView) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            recyclerView = rv;
            rv.addOnScrollListener(scrollListener);
        }
    }

    public void preloadIfNeeded(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (lm == null || adapter == null || mGenericFragment == null) {
            return;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        if (last < 0 || last < adapter.getItemCount() - 1 - PRELOAD_OFFSET) {
            return;
        }
        PageHost container = mGenericFragment.getPageContainer();
        if (container != null && container.hasNext()) {
            container.loadMore();
        }
    }

    @Override
    public void onFragmentDestroyClear() {
        super.onFragmentDestroyClear();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }
}
