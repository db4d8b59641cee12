// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): what the layout asks of a header or footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    /** Called once the layout has measured the part: its height and how far it may be pulled. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called on every spinner move; percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the user lets go past the trigger height. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when refreshing or loading starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when refreshing or loading ends; returns how long (ms) the layout waits before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
