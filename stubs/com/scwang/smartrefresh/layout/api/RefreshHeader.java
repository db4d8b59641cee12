// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the part shown above the content on pull-down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
