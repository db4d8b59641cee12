/*
 * Replaces the default smooth scroll with a TopSmoothScroller whose speed is set by speedFactor,
 * while the scroll direction still comes from this layout manager.
 */
package chat.face;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.list.scroll.TopSmoothScroller;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds spent per dp of scrolling; raising it slows every later smooth scroll, lowering
     * it speeds them up.
     */
    public float speedFactor = 1.0f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        RecyclerView.SmoothScroller mLinearSmoothScroller = new TopSmoothScroller(recyclerView.getContext()) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: with speedFactor 1 and density 2, each
                // pixel takes 0.5 ms, so a 1000 pixel scroll takes about 500 ms.
                return SmoothScrollLayoutManager.this.speedFactor / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating keeps the vector consistent with this layout manager's orientation
                // and layout direction.
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        mLinearSmoothScroller.setTargetPosition(i);
        startSmoothScroll(mLinearSmoothScroller);
    }
}
