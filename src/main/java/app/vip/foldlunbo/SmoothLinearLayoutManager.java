/*
 * Replaces the layout manager's smooth scroll with a scroller that lands the target item at the
 * middle of the list, which is what auto scroll uses to move the carousel. The scroller moves more
 * slowly per pixel and asks the enclosing manager for the scroll direction.
 */
package app.vip.foldlunbo;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import ui.list.scroll.TopSmoothScroller;
import arch.render.WrappedLinearLayoutManager;

/**
 * 轮播时的平滑效果处理管理
 */
public class SmoothLinearLayoutManager extends WrappedLinearLayoutManager {

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class CenterSmoothScroller extends TopSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);

        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                       int snapPreference) {
            // Subtracts the view's midpoint from the box point that computeCenter returns; with a
            // box midpoint of 500 and a view spanning 100..300, the result is 500 - 200 = 300 px.
            return MiscUtils.computeCenter(boxEnd, boxStart, 2, boxStart) - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is 0.4 ms per density-independent pixel; at density 3 it comes to about 0.133
            // ms per pixel.
            return 0.4f / displayMetrics.density;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the scroller knows which direction leads to the
            // target.
            return SmoothLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

    }
}
