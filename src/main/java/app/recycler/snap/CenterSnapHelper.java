/*
 * Snaps a horizontal RecyclerView so that the chosen item's left edge lines up with the
 * "youku_margin_left" style margin. findSnapView picks which child to snap to, and
 * calculateDistanceToFinalSnap turns that child into a scroll distance. Both share one lazily
 * created horizontal OrientationHelper.
 */
package app.recycler.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.PixelStyleParser;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

public class CenterSnapHelper extends PagerSnapHelper {

    /**
     * Created on first use for whichever layout manager arrives first, and kept from then on.
     */
    public OrientationHelper orientationHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // A layout manager that cannot scroll horizontally gets {0, 0}, so no vertical snapping
        // happens.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (orientationHelper == null) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            // Measures the distance from the item's decorated start to the style margin. For
            // example, a start of 40 px and a margin of 24 px gives 16.
            int childStart = orientationHelper.getDecoratedStart(targetView) - PixelStyleParser.getPixelValue("youku_margin_left");
            // Adds back the left decoration width, for example 16 + 8 = 24 px of horizontal
            // scroll. This leaves out[1] at 0.
            out[0] = childStart + layoutManager.getLeftDecorationWidth(targetView);
        }
        return out;
    }

    /**
     * Returns the first visible child, or the one after it when less than half of the first
     * child is visible.
     *
     * @param lm The {@link RecyclerView.LayoutManager} associated with the attached
     *                  {@link RecyclerView}.
     * @return the child view to snap to, or null if there is no visible item.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        // Non-linear layout managers fall through to the default pager snapping below.
        if (lm instanceof LinearLayoutManager) {
            if (orientationHelper == null) {
                orientationHelper = OrientationHelper.createHorizontalHelper(lm);
            }
            OrientationHelper helper = orientationHelper;

            View centerView = null;
            if (lm instanceof LinearLayoutManager) {
                int firstVisItemPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                if (firstVisItemPosition == RecyclerView.NO_POSITION) {
                    centerView = null;
                } else {
                    centerView = lm.findViewByPosition(firstVisItemPosition);
                    // Moves to the next item when less than half of the first item is on screen.
                    // For example, with a width of 300 and a decorated end of 120, 120 < 150 picks
                    // the next item. An end at or before 0 means the first item is fully off
                    // screen.
                    if (helper.getDecoratedEnd(centerView) < (helper.getDecoratedMeasurement(centerView) / 2)
                            || helper.getDecoratedEnd(centerView) <= 0) {
                        // This returns null if the next position has no laid-out view.
                        centerView = lm.findViewByPosition(firstVisItemPosition + 1);
                    }
                }
            } else {
                centerView = super.findSnapView(lm);
            }
            return centerView;
        } else {
            return super.findSnapView(lm);
        }
    }
}
