/*
 * On every scroll callback, realigns the indicator with the item at the controller's current
 * scrollPosition, so the indicator moves with that item.
 */
package app.discover.person.floating;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final FloatingIndicator owner;

    public ScrollSyncListener(FloatingIndicator controller) {
        this.owner = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FloatingIndicator.updateIndicator(owner, owner.scrollPosition);
    }


}
