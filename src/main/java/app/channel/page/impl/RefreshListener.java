/*
 * Handles a pull-to-refresh gesture by asking the page's current fragment to request its data
 * again. When NetworkStatusHelper.e() returns false the spinner is stopped at once so it does not
 * stay on with no request made.
 */
package app.channel.page.impl;

import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import com.youku.arch.page.BaseFragment;
import com.youku.widget.YKSwipeRefreshLayout;

public class RefreshListener implements YKSwipeRefreshLayout.OnRefreshListener {

    public final NodePageHolder holder;
    public final YKSwipeRefreshLayout layout;

    public RefreshListener(NodePageHolder holder, YKSwipeRefreshLayout layout) {
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        if (!NetworkStatusHelper.e()) {
            layout.setRefreshing(false);
        } else {
            // The spinner is turned off later by NodePageView.onFragmentResponse; if the current
            // fragment is not a BaseFragment no request is made and the spinner stays on until
            // that event arrives.
            Fragment fragment = holder.pageView.getCurrentFragment();
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).doRequest();
            }
        }
    }
}
