/*
 * PagerSnapHelper that snaps horizontally. findSnapView picks the child whose center is nearest
 * the container center, and calculateDistanceToFinalSnap returns how far to scroll to put that
 * child's center there. Both methods create the OrientationHelper lazily and then reuse it, so it
 * stays tied to the first layout manager they receive.
 */
package lunbo.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

public class LunboSnapHelper extends PagerSnapHelper {
    /**
     * Created on first use and never recreated, even if a different layout manager is passed in
     * later.
     */
    public OrientationHelper orientationHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        int start = orientationHelper.getDecoratedStart(targetView);
        int midpoint = start + orientationHelper.getDecoratedMeasurement(targetView) / 2;
        // The container center is half of getEnd(), measured from the left edge.
        int containerCenter = orientationHelper.getEnd()/2 ;
        // Example: start 100 and width 600 give midpoint 400; with getEnd() 1000 the center is
        // 500, so the distance is -100 and the view scrolls back by 100.
        int distance = midpoint - containerCenter;
        // Only the x distance is set; out[1] stays 0, so there is no vertical snap.
        out[0] = distance ;
        return out ;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int childCount = layoutManager.getChildCount();
        // With no attached children, there is nothing to snap to.
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        int containerCenter = orientationHelper.getEnd()/2 ;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);

            int start = orientationHelper.getDecoratedStart(child);
            int midpoint = start + orientationHelper.getDecoratedMeasurement(child) / 2;


            // Strict less-than keeps the earlier child when two children are equally close.
            if (Math.abs(midpoint - containerCenter) < absClosest) {
                absClosest = Math.abs(midpoint - containerCenter);
                closestChild = child;
            }
        }
        return closestChild;
    }

}
