// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): asked whether a pull past the two-level rate opens the second floor.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnTwoLevelListener {
    /** Returns true to open the second floor, false to close back. */
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
