/*
 * Runnable that redraws a PersonVideoFragment's list by notifying the RecyclerView's adapter of a
 * full data change and then scrolling to the first position.
 */
package person.pageloader;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.personchannel.onearch.PersonVideoFragment;

public final class ResetVideoListTask implements Runnable {
    public final PersonVideoFragment fragment;

    public ResetVideoListTask(PersonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonVideoFragment personVideoFragment = this.fragment;
        RecyclerView recyclerView = personVideoFragment.getRecyclerView();
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The RecyclerView is fetched again, and the scroll to position 0 still runs when the
        // adapter was null; with no RecyclerView, both steps are skipped.
        RecyclerView recyclerView2 = personVideoFragment.getRecyclerView();
        if (recyclerView2 != null) {
            recyclerView2.scrollToPosition(0);
        }
    }
}
