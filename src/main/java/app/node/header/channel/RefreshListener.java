package app.node.header.channel;

import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import com.youku.arch.page.BaseFragment;
import com.youku.widget.YKSwipeRefreshLayout;

/**
 * Pull-to-refresh handler. When NetworkStatusHelper.e() is false the spinner stops at once;
 * otherwise the current BaseFragment requests its data again, or the spinner stops if the
 * current fragment is not a BaseFragment.
 */
public class RefreshListener implements YKSwipeRefreshLayout.OnRefreshListener {
  public final ChannelPageHolder owner;
  public final YKSwipeRefreshLayout layout;
  public RefreshListener(ChannelPageHolder owner, YKSwipeRefreshLayout layout) {
    this.owner = owner;
    this.layout = layout;
  }
  @Override
  public void onRefresh() {
    if (!NetworkStatusHelper.e()) {
      layout.setRefreshing(false);
    } else {
      Fragment f = owner.presenter.getCurrentFragment();
      if (f instanceof BaseFragment) {
        ((BaseFragment) f).doRequest();
      } else {
        layout.setRefreshing(false);
      }
    }
  }
}
