/*
 * Scroll listener that asks the short-video fragment to update its date header on every scroll
 * callback, regardless of the dx and dy values.
 */
package history.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;

public class ShortVideoScrollListener extends RecyclerView.OnScrollListener {
    public final NewShortVideoFragment fragment;

    public ShortVideoScrollListener(NewShortVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.updateDateHeader();
    }
}
