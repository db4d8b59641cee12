package common.app.homepage.loader;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.core.arch.page.PageHost;
import app.core.page.idle.PageIdleEvent;
import app.core.page.idle.PageIdleTask;
import app.page.callback.PageLoader;

import com.youku.arch.v2.page.GenericFragment;

/**
 * Idle task of a feed page: when the list rests near its end, it loads the feed's next page. If a
 * request is still running then, the load is marked pending and the page runs execute() once the
 * response is in.
 */
public class FeedModule extends PageIdleTask {

    /** Positions from the end of the list within which the next page is loaded. */
    private static final int PRELOAD_DISTANCE = 5;

    private final WeakReference<GenericFragment> fragmentRef;
    private final String pageName;
    /** A load waits for the running request's response. */
    public volatile boolean pendingRefresh;

    public FeedModule(GenericFragment fragment, String pageName) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.pageName = pageName;
    }

    @Override
    public String getName() {
        return "FeedModule_" + pageName;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean onIdle(PageIdleEvent event) {
        if (event == null || event.params == null) {
            return false;
        }
        Object rv = event.params.get("recyclerView");
        Object end = event.params.get("end");
        if (!(rv instanceof RecyclerView) || !(end instanceof Integer)) {
            return false;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) rv).getAdapter();
        if (adapter == null || (Integer) end < adapter.getItemCount() - PRELOAD_DISTANCE) {
            return false;
        }
        GenericFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return false;
        }
        PageLoader loader = fragment.getPageLoader();
        if (loader != null && loader.isLoading()) {
            pendingRefresh = true;
            return false;
        }
        return execute();
    }

    /** Loads the next page when there is one; returns whether a load started. */
    public boolean execute() {
        GenericFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return false;
        }
        PageHost container = fragment.getPageContainer();
        return container != null && container.hasNext() && container.loadMore();
    }
}
