/*
 * Scroll listener that asks the long-video fragment to update its date label on every scroll
 * callback, whatever the dx and dy values are.
 */
package history.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;

public class LongVideoScrollListener extends RecyclerView.OnScrollListener {
    public final NewLongVideoFragment fragment;

    public LongVideoScrollListener(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.updateDateLabel();
    }
}
