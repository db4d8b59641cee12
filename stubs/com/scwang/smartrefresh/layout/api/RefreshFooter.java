// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the part shown below the content on pull-up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" look; returns whether the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
