// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): decides whether the content is at its top or bottom edge.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    /** True when the content is at its top, so a pull-down may refresh. */
    boolean canRefresh(View content);

    /** True when the content is at its bottom, so a pull-up may load more. */
    boolean canLoadMore(View content);
}
