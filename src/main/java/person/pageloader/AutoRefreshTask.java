/*
 * Runnable that starts an automatic refresh on a ChildFragment's refresh layout, if it has one,
 * and then updates its title bar container.
 */
package person.pageloader;

import com.youku.personchannel.onearch.ChildFragment;

public class AutoRefreshTask implements Runnable{
    public final ChildFragment fragment;

    public AutoRefreshTask(ChildFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        var refreshLayout = fragment.getRefreshLayout();
        if (refreshLayout != null) {
            // The fragment is marked as auto-refreshing before the refresh starts, and only when a
            // layout exists.
            fragment.isAutoRefresh = true;
            refreshLayout.autoRefresh();
        }

        // This runs whether or not a refresh layout was found.
        fragment.setOrHideTitleBarContainer();
    }
}
