package app.core.social.widget.snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.feed.widget.snap.HorizontalSnapHelper;
import app.main.widget.scroll.callback.ScrollCallback;

/**
 * Snaps the horizontal slice list of a small-video card to the start edge (gravity
 * Gravity.START, 8388611) and tells the callback of its scroll state changes. Without
 * snapLastItem, a list scrolled to its end stays there (its last item fully shown) instead of
 * snapping back.
 */
public class SliceSnapHelper extends HorizontalSnapHelper {

    public final int gravity;
    public final boolean snapLastItem;
    public final ScrollCallback callback;
    private RecyclerView attached;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (callback != null) {
                callback.onScrollStateChanged(newState);
            }
        }
    };

    public SliceSnapHelper(int gravity, boolean snapLastItem, ScrollCallback callback) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (attached != null) {
            attached.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
        attached = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapLastItem && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int itemCount = manager.getItemCount();
            if (itemCount > 0 && manager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                return null;
            }
        }
        return super.findSnapView(layoutManager);
    }
}
