/*
 * Linear layout manager for the carousel that, after a layout completes, moves the list onto its
 * snap position once, and whose smooth scrolls to a position use a fixed deceleration time.
 */
package app.feed.widget2;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListBricksPresenter;

import arch.render.WrappedLinearLayoutManager;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SnappingLayoutManager extends WrappedLinearLayoutManager {

    /**
     * When set, the next completed layout runs the snap correction; it must be a
     * LunboListBricksPresenter, or the cast below throws.
     */
    public ExtraMarker presenter;

    public SnappingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (presenter != null) {
            LunboListBricksPresenter extraMarker = (LunboListBricksPresenter) presenter;
            // With no snap helper or no child views, the method returns early and leaves presenter
            // set, so the next layout tries again.
            if (extraMarker.snapHelper == null || extraMarker.mView.getRecyclerView().getChildCount() == 0) {
                return;
            }

            View snapView = extraMarker.snapHelper.findSnapView(extraMarker.layoutManager);
            if (snapView != null) {
                int[] calculateDistanceToFinalSnap = extraMarker.snapHelper.calculateDistanceToFinalSnap(extraMarker.layoutManager, snapView);
                // A zero distance means the list already rests on the snap point, so no scroll
                // starts.
                if (calculateDistanceToFinalSnap[0] != 0 || calculateDistanceToFinalSnap[1] != 0) {
                    extraMarker.mView.getRecyclerView().smoothScrollBy(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1]);
                }
            }
            ((SnappingLayoutManager) extraMarker.layoutManager).presenter = null;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int index) {
        RecyclerView.SmoothScroller recyclerView2 = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to this layout manager so the scroller knows in which direction the
                // target position lies.
                return SnappingLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int calculateTimeForDeceleration(int dx) {
                // A constant 300 ms, whatever the distance dx.
                return 300;
            }
        };
        recyclerView2.setTargetPosition(index);
        startSmoothScroll(recyclerView2);
    }
}
