package app.core.upgc.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll offsets of horizontal lists. */
public final class ScrollOffsetUtil {
    private ScrollOffsetUtil() {
    }

    /**
     * How far the item at position sits from the list's start edge (its left minus the list's
     * left padding), the offset that scrollToPositionWithOffset takes to show it there again; 0
     * when the list or the item is not laid out.
     */
    public static int getScrollX(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return 0;
        }
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        return child == null ? 0 : child.getLeft() - recyclerView.getPaddingLeft();
    }
}
