package app.core.dynamic.gaiax.action;

import androidx.recyclerview.widget.RecyclerView;

/** Where a card's horizontal list stands, so a page opened from it can bring it back there. */
public class ScrollHelper {

    /**
     * The list's horizontal scroll offset in pixels when the item at index was tapped; 0 for an
     * index outside the list.
     */
    public static int computeScrollX(RecyclerView list, int index) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter == null || index < 0 || index >= adapter.getItemCount()) {
            return 0;
        }
        return list.computeHorizontalScrollOffset();
    }
}
