/*
 * Linear layout manager whose smooth scrolls end with the target item centred in the list, not
 * merely visible. Each smoothScrollToPosition call builds a new centring scroller and starts it
 * through startSmoothScroll.
 */
package app.vip.lunbo.classic;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;

/**
 * 平滑滚动居中
 */
public class CenterSmoothLinearLayoutManager extends WrappedLinearLayoutManager {


    /**
     * Creates a LinearLayoutManager
     *
     * @param context                   Current context, will be used to access resources.
     * @param orientation               Layout orientation.
     *                                  Should be {@link #HORIZONTAL} or {@link
     *                                  #VERTICAL}.
     * @param reverseLayout             When set to true, layouts from end to start.
     */
    public CenterSmoothLinearLayoutManager(Context context, int orientation,
                                           boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }


    public class CenterSmoothScroller extends LinearSmoothScroller {


        public CenterSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Returns the distance that moves the view's centre onto the box centre. Example: a
            // box of 0..1000 (centre 500) and a view of 600..900 (centre 750) give 500 - 750 =
            // -250. snapPreference is not used.
            int alignCenterOffset = (boxEnd - boxStart) / 2 + boxStart;
            return alignCenterOffset - ((viewEnd - viewStart) / 2 + viewStart);
        }


        @Override
        public int getVerticalSnapPreference() {
            // This value is only passed into calculateDtToFit, which ignores it, so it does not
            // change the final offset.
            return SNAP_TO_START;
        }


        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Uses the outer manager's direction, so the scroller knows which way to move while
            // the target is not yet laid out.
            return CenterSmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }


        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time in milliseconds per pixel, equal to 0.4 ms per dp. At density 3, a 1000 px
            // scroll takes about 133 ms.
            return 0.4F / displayMetrics.density;
        }
    }
}
