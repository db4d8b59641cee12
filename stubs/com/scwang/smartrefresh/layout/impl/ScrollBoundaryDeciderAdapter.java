// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the default edge check, looking at
// the views under the last touch point, or asking an app-supplied decider.
package com.scwang.smartrefresh.layout.impl;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    /** Touch point in the content's coordinates, or null to look at the content alone. */
    public PointF mActionEvent;
    /** App-supplied decider that takes over when set. */
    public ScrollBoundaryDecider boundary;
    /** Whether a list shorter than the screen may still load more. */
    public boolean mEnableLoadMoreWhenContentNotFull = true;

    @Override
    public boolean canRefresh(View content) {
        if (boundary != null) {
            return boundary.canRefresh(content);
        }
        return !canScrollAt(content, mActionEvent, -1);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (boundary != null) {
            return boundary.canLoadMore(content);
        }
        if (!mEnableLoadMoreWhenContentNotFull && !content.canScrollVertically(-1)) {
            // Everything fits on screen.
            return false;
        }
        return !canScrollAt(content, mActionEvent, 1);
    }

    /** Whether the view, or a visible child under the point, can still scroll in the direction. */
    private static boolean canScrollAt(View view, PointF point, int direction) {
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(direction)) {
            return true;
        }
        if (point != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float x = point.x + group.getScrollX() - child.getLeft();
                float y = point.y + group.getScrollY() - child.getTop();
                if (x >= 0 && y >= 0 && x < child.getWidth() && y < child.getHeight()) {
                    return canScrollAt(child, new PointF(x, y), direction);
                }
            }
        }
        return false;
    }
}
