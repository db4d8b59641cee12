/*
 * Snaps a horizontal list so that an item's start lines up with the list's start padding, rather
 * than centering it as a pager snap does. For linear layouts the target is the first visible item,
 * or the next one when less than half of the first shows. The exception is the adapter's last
 * entry of one component type: it becomes the target once three quarters of it are on screen. One
 * horizontal orientation helper is created lazily and shared by both overrides.
 */
package c.a.a.a.a.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VDefaultAdapter;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

public class LastItemSnapHelper extends PagerSnapHelper {
    public OrientationHelper orientationHelper;
    public RecyclerView recyclerView;

    public LastItemSnapHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (orientationHelper == null) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return findStartView(layoutManager, orientationHelper);
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (orientationHelper == null) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            // Only the horizontal distance is set and the vertical one stays 0; a target starting
            // at 130 with a start padding of 16 scrolls by 114.
            out[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.getStartAfterPadding();
        }
        return out;
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               OrientationHelper helper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        View resultClosestToStart;
        final int lastChild = llm.findLastVisibleItemPosition();
        // The list's adapter must be a VDefaultAdapter, whose data supplies the component type of
        // the last item.
        VDefaultAdapter adapter = (VDefaultAdapter) recyclerView.getAdapter();
        // Snap to the last item of type 13013 once at least three quarters of it are visible
        if (adapter != null && adapter.getItemCount() > 0
                && lastChild == adapter.getItemCount() - 1) {
            ComponentItem componentItem = (ComponentItem) adapter.getData().get(adapter.getItemCount() - 1);
            if (componentItem != null && componentItem.getType() == 13013) {
                View lastView = layoutManager.findViewByPosition(lastChild);
                // Visible width runs from the item's start to the list's right edge: a 200-pixel
                // item starting 160 pixels before that edge shows 160, which is at least 150, so
                // it snaps.
                if (recyclerView.getRight() - helper.getDecoratedStart(lastView) >= helper.getDecoratedMeasurement(lastView) * 0.75f) {
                    return lastView;
                }
            }
        }
        final int firstChild = llm.findFirstVisibleItemPosition();
        final int firstVisibleChild;
        // NO_POSITION means no item is laid out, so no snap view is returned.
        if (firstChild == RecyclerView.NO_POSITION) {
            resultClosestToStart = null;
        } else {
            resultClosestToStart = layoutManager.findViewByPosition(firstChild);
            // Move on to the next item when less than half of the first one is visible
            if (helper.getDecoratedEnd(resultClosestToStart) < helper.getDecoratedMeasurement(resultClosestToStart) / 2
                    || helper.getDecoratedEnd(resultClosestToStart) <= 0) {
                firstVisibleChild = firstChild + 1;
                resultClosestToStart = layoutManager.findViewByPosition(firstVisibleChild);
            }
        }
        return resultClosestToStart;
    }

}
