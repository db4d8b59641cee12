/*
 * Snaps the nearest card so that it sits in the middle of the padded area. The first card is left
 * flush at the start, and the card at the last adapter position is left flush at the end. It keeps
 * its own reference to the RecyclerView from attachToRecyclerView because the edge checks need
 * adapter positions. The horizontal and vertical OrientationHelpers are each built on first use
 * and then reused.
 */
package channel.cinema.scale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

/**
 * SnapHelper
 */
public class CinemaSnapHelper extends LinearSnapHelper {

    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns how far to scroll so that the child's centre meets the container's centre. A child
     * spanning 100 to 300 against a container running from 0 to 1000 gives 200 - 500 = -300, which
     * scrolls back by 300 px.
     */
    public final int distanceToCenter(View targetView, OrientationHelper helper) {
        try {
            // The first item, already aligned at the start, is left where it is instead of being
            // pulled to the centre.
            if (helper.getDecoratedStart(targetView) == 0 && (recyclerView.getChildAdapterPosition(targetView) == 0)) {
                return 0;
            } else if (helper.getDecoratedEnd(targetView) == helper.getEndAfterPadding() && (recyclerView.getChildAdapterPosition(targetView) == recyclerView.getAdapter().getItemCount() - 1)) {
                return 0;
            }


        } catch (Exception e) {
            // Any failure, such as recyclerView still being null before attachment, yields no snap
            // distance.
            e.printStackTrace();
            return 0;
        }
        final int childCenter = helper.getDecoratedStart(targetView) +
                (helper.getDecoratedEnd(targetView) - helper.getDecoratedStart(targetView)) / 2;
        // The padding difference is halved without adding the start padding back, so the centre is
        // measured from 0.
        final int containerCenter = (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2;
        return childCenter - containerCenter;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[0] holds the horizontal distance and out[1] the vertical one; an axis the layout
        // manager cannot scroll stays 0.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            out[0] = distanceToCenter(targetView, horizontalHelper);
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = distanceToCenter(targetView, verticalHelper);
        } else {
            out[1] = 0;
        }

        return out;
    }

}
