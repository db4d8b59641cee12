/*
 * Layout manager for linear lists that wraps several layout and scroll callbacks in try/catch and
 * adds a smooth scroll that centers the target view. In debug builds a caught exception is logged
 * with its message and rethrown; in other builds it is swallowed without logging and a fallback is
 * returned: -1 for the last completely visible position, 0 for the vertical scroll distance,
 * nothing for the void callbacks. smoothScrollToPosition builds a fresh scroller on every call,
 * bound to the calling RecyclerView's context.
 */
package arch.render;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import ui.list.scroll.TopSmoothScroller;

/**
 * try/catch for workaround.
 */
public class WrappedLinearLayoutManager extends LinearLayoutManager {

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    public WrappedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        try {
            return super.findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {
            // Logging and rethrowing depend on the same flag, so non-debug builds get neither.
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("ZalnoRix.WrappedLinearLayoutManager", "findLastCompletelyVisibleItemPosition:", e.getMessage());
            }
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
        // -1 is RecyclerView.NO_POSITION, which callers read as no completely visible item.
        return -1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // In non-debug builds a failed layout pass is abandoned for this call, leaving the
            // children as the exception left them.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("ZalnoRix.WrappedLinearLayoutManager", "onLayoutChildren:excption:", e.getMessage());
            }
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("ZalnoRix.WrappedLinearLayoutManager", "onScrollStateChanged:excption:", e.getMessage());
            }
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("ZalnoRix.WrappedLinearLayoutManager", "scrollVerticallyBy:excption:", e.getMessage());
            }
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
        // Reporting 0 tells RecyclerView that nothing scrolled for this dy.
        return 0;
    }

    /**
     * 平滑滚动
     *
     * @param recyclerView RecyclerView
     * @param state        w_2
     * @param position     滚到指定位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                           int snapPreference) {
                // The result is used as the target coordinate for the view's center, which is
                // measured on the next two lines.
                int wantedDy = MiscUtils.computeFitOffset(boxEnd, boxStart,
                        2, boxStart);
                int d = viewEnd - viewStart;
                // Moves the view's center onto wantedDy: viewStart 100 and viewEnd 300 give a
                // center of 200, so a wantedDy of 500 yields a delta of 300.
                return wantedDy - (viewStart + d / 2);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel scale with density: at 480 dpi a pixel takes about 0.33
                // ms, so 1000 px take about 333 ms.
                return 160f / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses this layout manager's own direction for the target position so the scroller
                // knows which way to move before the target is laid out.
                return WrappedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        // The target has to be set before startSmoothScroll, which starts the run toward it.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
