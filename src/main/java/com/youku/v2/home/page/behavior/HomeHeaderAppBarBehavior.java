package com.youku.v2.home.page.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Behavior of the home tab's header app bar. The header moves only while the refresh layout is
 * idle and the fragment is shown; scrolling back up moves the list until its top is reached, and
 * only then opens the header. A header left half open snaps open or shut in the direction of the
 * last drag; resetOffset() forgets that drag and stops the list's fling once the page has locked
 * the header in place.
 */
public class HomeHeaderAppBarBehavior extends AppBarLayout.Behavior {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private Fragment fragment;
    /** The last drag's direction: below 0 toward the top of the list, above 0 away from it. */
    private int lastDy;

    public void setRecyclerView(RecyclerView recyclerView, RefreshLayout refreshLayout, Fragment fragment) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;
    }

    public void resetOffset() {
        lastDy = 0;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (fragment != null && (!fragment.isAdded() || fragment.isHidden())) {
            return false;
        }
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.None) {
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (dy != 0) {
            lastDy = dy;
        }
        if (dy < 0 && recyclerView != null && recyclerView.canScrollVertically(-1)) {
            // The list scrolls back to its top first.
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        int offset = -getTopAndBottomOffset();
        int range = abl.getTotalScrollRange();
        if (lastDy != 0 && offset > 0 && offset < range) {
            abl.setExpanded(lastDy < 0, true);
        }
    }
}
