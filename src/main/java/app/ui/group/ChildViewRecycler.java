/*
 * Keeps a ViewGroup's children in step with a ChildAdapter, reusing existing children first, then
 * pooled views, and only then creating new ones. The recycler stores itself as a tag on the group,
 * so obtain returns the same instance on later calls and its pool survives between refreshes.
 */
package app.ui.group;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;

import java.util.ArrayList;

public class ChildViewRecycler {

    public ViewGroup group;

    public ArrayList<View> recycledViews = new ArrayList<>();

    /**
     * Removed views beyond this count are dropped rather than pooled.
     */
    public int maxRecycleCount = 10;

    public ChildAdapter adapter;

    public ChildViewRecycler(ViewGroup group) {
        this.group = group;
        this.group.setTag(R.id.group_view_holder, this);
    }

    public static final ChildViewRecycler obtain(ViewGroup group) {
        Object obj = group.getTag(R.id.group_view_holder);
        if (obj instanceof ChildViewRecycler) {
            return (ChildViewRecycler) obj;
        } else {
            return new ChildViewRecycler(group);
        }
    }

    /**
     * Pools removed children up to the limit, then removes every child from index on. Example:
     * with 5 children and an empty pool, recycleFrom(2) pools children 2, 3 and 4 and leaves 2 in
     * the group.
     */
    public void recycleFrom(int index) {
        int viewCount = group.getChildCount();
        if (index < 0 || index >= viewCount) {
            return;
        }
        for (int i = index; i < viewCount; i++) {
            if (recycledViews.size() < maxRecycleCount) {
                recycledViews.add(group.getChildAt(i));
            }
        }
        group.removeViews(index, viewCount - index);
    }

    public void refresh() {
        if (adapter == null || group == null) {
            return;
        }
        int child_count = adapter.getChildCount();
        if (child_count <= 0) {
            recycleFrom(0);
            return;
        }
        for (int i = 0; i < child_count; i++) {
            View cellView = group.getChildAt(i);
            boolean isCell = cellView != null;
            // Pooled views come from earlier children, so they already carry the holder tag that
            // bindChildHolder reads.
            if (cellView == null && recycledViews.size() > 0) {
                cellView = recycledViews.remove(0);
            }
            if (cellView == null && adapter != null) {
                ChildAdapter.ChildHolder holder = adapter.createChildHolder(group, i);
                cellView = holder.itemView;
                cellView.setTag(R.id.group_child_view_holder, holder);
            }

            if (cellView != null) {
                if (!isCell) {
                    group.addView(cellView);
                }
                adapter.bindChildHolder(i, (ChildAdapter.ChildHolder) cellView.getTag(R.id.group_child_view_holder));
            }
        }
        // Removes children beyond the adapter's count, for example shrinking the group from 6
        // children to 4.
        recycleFrom(child_count);

    }
}
