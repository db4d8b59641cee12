/*
 * Decides whether the refresh gesture is blocked. For a collapsible header, the current
 * GenericFragment's list answers, blocking refresh while it can still scroll toward its top.
 * Otherwise, or when there is no list, the header state decides.
 */
package app.node.header.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.node.content.HeaderStateListener;
import com.youku.widget.YKSwipeRefreshLayout;

public class HeaderScrollUpCallback implements YKSwipeRefreshLayout.OnChildScrollUpCallback {
  public final HeaderHolder owner;

  public HeaderScrollUpCallback(HeaderHolder owner) {
    this.owner = owner;
  }

  @Override
  public boolean canChildScrollUp(androidx.swiperefreshlayout.widget.SwipeRefreshLayout parent, View child) {
    // 可折叠头部时由当前列表判断能否上滑
    if (owner.collapsible) {
      ViewGroup recyclerView = null;
      Fragment fragment = owner.pageData.getCurrentFragment();
      if (fragment instanceof GenericFragment) {
        recyclerView = ((GenericFragment) fragment).getRecyclerView();
      }
      if (recyclerView != null)  {
        return recyclerView.canScrollVertically(-1);
      }
    }

    // A null header state counts as not expanded, so refresh stays blocked.
    return owner.headerState != HeaderStateListener.State.EXPANDED;
  }
}
