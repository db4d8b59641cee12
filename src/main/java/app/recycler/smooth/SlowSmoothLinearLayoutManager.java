/*
 * Linear layout manager whose smooth scrolls run at a fixed custom speed. Each smooth scroll
 * builds a LinearSmoothScroller that takes its per-pixel time from scrollSpeed, computed from
 * screen density, and asks this manager for the scroll direction.
 */
package app.recycler.smooth;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothLinearLayoutManager extends LinearLayoutManager {
    public Context context;
    /**
     * The starting 0.03 is replaced on the first speed calculation, so it only matters before any
     * smooth scroll.
     */
    public float scrollSpeed = 0.03f;

    public SlowSmoothLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Recomputes the speed from the screen density on every call
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // With density 3 this sets scrollSpeed to 6; divided by the same density 3, it
                // gives 2 ms per pixel, so 500 pixels take about 1000 ms.
                SlowSmoothLinearLayoutManager.this.scrollSpeed = SlowSmoothLinearLayoutManager.this.context.getResources().getDisplayMetrics().density * 2.0f;
                return SlowSmoothLinearLayoutManager.this.scrollSpeed / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses this manager's own vector, so direction follows its orientation and reverse
                // layout.
                return SlowSmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // The target must be set before starting, or the scroller has no position to move toward.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
