/*
 * Virtual layout manager that prints and swallows any exception from a layout pass and scrolls
 * smoothly so the target view ends up centered. One scroller is created on the first
 * smoothScrollToPosition call and reused afterwards; a run still in progress is stopped before it
 * is retargeted. The centering math and speed match the linear variant: the view's center is moved
 * onto the computed offset, at 160 divided by densityDpi milliseconds per pixel.
 */
package arch.render;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import ui.list.scroll.TopSmoothScroller;

/**
 * try/catch for workaround.
 */
public class WrappedVirtualLayoutManager extends VirtualLayoutManager {

    public WrappedVirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrappedVirtualLayoutManager(Context context) {
        // Passes orientation 1 with no reverse layout.
        super(context, 1, false);
        // Only this constructor assigns a from the debug flag; the three-argument constructor
        // leaves it untouched.
        a = DebugConfig.isDebug();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Swallowed in every build, so a failing layout pass is simply abandoned for this
            // call.
            e.printStackTrace();

            DebugConfig.isDebug();
        }
    }

    /**
     * Created lazily and reused, so it stays bound to the context of the RecyclerView that first
     * requested a smooth scroll.
     */
    public TopSmoothScroller scroller = null;

    /**
     * 平滑滚动
     *
     * @param recyclerView RecyclerView
     * @param state        w_2
     * @param position     滚到指定位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (scroller == null) {
            scroller = new TopSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                               int snapPreference) {
                    int wantedDy = MiscUtils.computeFitOffset(boxEnd, boxStart,
                            2, boxStart);
                    int d = viewEnd - viewStart;
                    // Same centering as the linear variant: the returned delta places the view's
                    // center at wantedDy.
                    return wantedDy - (viewStart + d / 2);
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 160f / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return WrappedVirtualLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
        }
        // Because the same instance is reused, a run in progress is stopped first so the scroller
        // restarts toward the new target.
        if (scroller.isRunning()) {
            recyclerView.stopScroll();
        }
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
