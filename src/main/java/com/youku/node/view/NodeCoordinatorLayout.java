/*
 * CoordinatorLayout that refuses nested scrolling from horizontal scrollers, so only vertical ones
 * drive its behaviours.
 */
package com.youku.node.view;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class NodeCoordinatorLayout extends CoordinatorLayout {
    public NodeCoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // A RecyclerView counts as horizontal by its layout manager, even when it cannot currently
        // move.
        if (target instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) target).getLayoutManager();
            if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                return false;
            }
        }
        // Other targets are refused only if they can scroll left or right right now.
        if (target != null &&
                (target.canScrollHorizontally(1) || target.canScrollHorizontally(-1))) {
            return false;
        }
        return super.onStartNestedScroll(child, target, axes, type);
    }

}
