// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): states of a pull-to-refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish,
    ReleaseToTwoLevel, TwoLevelReleased, TwoLevel, TwoLevelFinish
}
