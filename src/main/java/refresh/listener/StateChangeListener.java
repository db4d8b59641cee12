/*
 * Receives a RefreshLayout state transition with both the previous and the new RefreshState.
 */
package refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface StateChangeListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
