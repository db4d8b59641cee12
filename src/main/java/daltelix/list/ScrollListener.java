/*
 * Drives paging: onScrolled records the last visible adapter position, and when scrolling stops
 * with hasMore set, a position within six items of the end requests the next page.
 */
package daltelix.list;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    private final DalteLixListView owner;

    public ScrollListener(DalteLixListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && owner.hasMore) {
            // For example, with 40 items, stopping at position 34 or later calls
            // loadData(pageNumber + 1, 20); the inserted header counts toward the total.
            if (owner.lastVisiblePosition >= owner.adapter.getItemCount() -6) {
                owner.loadData(owner.pageNumber  + 1, 20);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.lastVisiblePosition = owner.layoutManager.findLastVisibleItemPosition();
    }
}
