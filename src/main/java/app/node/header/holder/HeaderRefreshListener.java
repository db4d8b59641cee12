/*
 * Handles pull-to-refresh for a HeaderHolder. When NetworkStatusHelper.e() returns false the
 * spinner stops at once. Otherwise a BaseFragment current page is asked to doRequest, and any
 * other fragment stops the spinner.
 */
package app.node.header.holder;

import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import com.youku.arch.page.BaseFragment;
import com.youku.widget.YKSwipeRefreshLayout;

public class HeaderRefreshListener implements YKSwipeRefreshLayout.OnRefreshListener {
  public final HeaderHolder owner;
  public final YKSwipeRefreshLayout layout;

  public HeaderRefreshListener(HeaderHolder owner, YKSwipeRefreshLayout layout) {
    this.owner = owner;
    this.layout = layout;
  }

  @Override
  public void onRefresh() {
    if (!NetworkStatusHelper.e()) {
      layout.setRefreshing(false);
    } else {
      Fragment f = owner.pageData.getCurrentFragment();
      if (f instanceof BaseFragment) {
        ((BaseFragment) f).doRequest();
      } else {
        layout.setRefreshing(false);
      }
    }
  }
}
