/*
 * Runnable that scrolls a PersonVideoFragment's list to the position held in shouldScrollExtraNum,
 * clamped to the last item when the adapter has no more items than that.
 */
package person.pageloader;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.personchannel.onearch.PersonVideoFragment;

public final class ScrollToLastItemTask implements Runnable {
    public final PersonVideoFragment fragment;

    public ScrollToLastItemTask(PersonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonVideoFragment personVideoFragment = this.fragment;
        RecyclerView recyclerView = personVideoFragment.getRecyclerView();
        Integer num = null;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            num = adapter == null ? null : Integer.valueOf(adapter.getItemCount());
        }
        // A missing RecyclerView, a missing adapter or zero items means no scroll.
        if (!(num == null || num.intValue() == 0)) {
            // Example: 10 items with offset 4 scroll to 4; 3 or 4 items with offset 4 scroll to
            // the last index, 2 or 3.
            if (num.intValue() > personVideoFragment.getShouldScrollExtraNum()) {
                RecyclerView recyclerView2 = personVideoFragment.getRecyclerView();
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(personVideoFragment.getShouldScrollExtraNum());
                }
            } else {
                RecyclerView recyclerView3 = personVideoFragment.getRecyclerView();
                if (recyclerView3 != null) {
                    recyclerView3.scrollToPosition(num.intValue() - 1);
                }
            }
        }
    }
}
