/*
 * Decides whether the swipe-refresh layout must leave a downward drag to its child instead of
 * starting a refresh. A true result means the child can still scroll up, so the drag is left to it
 * and no refresh starts.
 */
package app.channel.page.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.node.content.HeaderStateListener;
import com.youku.widget.YKSwipeRefreshLayout;

public class ScrollUpCallback implements YKSwipeRefreshLayout.OnChildScrollUpCallback {

    public final NodePageHolder holder;

    public ScrollUpCallback(NodePageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean canChildScrollUp(androidx.swiperefreshlayout.widget.SwipeRefreshLayout parent, View child) {
        boolean canScrollUp = false;
        // The current fragment is looked up on every call, so after a page switch the check
        // follows the newly shown list.
        Fragment fragment = holder.pageView.getCurrentFragment();
        ViewGroup recyclerView = null;
        if (fragment instanceof GenericFragment) {
            recyclerView = ((GenericFragment)fragment).getRecyclerView();
        }

        if (recyclerView != null) {
            // canScrollVertically(-1) is true when the list is not at its top, so refresh can
            // start only once it is scrolled fully up.
            canScrollUp = recyclerView.canScrollVertically(-1);
        } else {
            // Without a recycler view, refresh is allowed only while the header is expanded; a
            // null headerState counts as not expanded and blocks it.
            canScrollUp = holder.headerState != HeaderStateListener.State.EXPANDED;
        }
        return canScrollUp;
    }
}
