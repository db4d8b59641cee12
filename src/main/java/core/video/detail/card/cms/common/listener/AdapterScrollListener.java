package core.video.detail.card.cms.common.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.anim.adapter.DetailBaseAdapter;

/**
 * Brings a card list up to date once it stops scrolling: an adapter whose data changed while the
 * list scrolled keeps pendingNotify set, and is notified when the list is idle again.
 */
public class AdapterScrollListener extends RecyclerView.OnScrollListener {

    public final DetailBaseAdapter adapter;

    public AdapterScrollListener(DetailBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && adapter.pendingNotify
                && recyclerView.getAdapter() == adapter) {
            adapter.pendingNotify = false;
            adapter.notifyDataSetChanged();
        }
    }
}
