package com.youku.vase.thrid.petals.live.watchtogether.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself one item at a time: while running and allowed to run, autoPollTask
 * moves to the next item every 2500 ms and starts over after the last.
 */
public class AutoPollRecyclerView extends RecyclerView {

    public static final long POLL_INTERVAL_MS = 2500L;

    /** The poll task is queued. */
    public boolean running;
    /** The list may scroll itself. */
    public boolean canRun;

    public final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || !canRun) {
                return;
            }
            Adapter adapter = getAdapter();
            LayoutManager layoutManager = getLayoutManager();
            if (adapter != null && adapter.getItemCount() > 1 && layoutManager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int next = first + 1;
                if (next >= adapter.getItemCount()) {
                    scrollToPosition(0);
                } else {
                    smoothScrollToPosition(next);
                }
            }
            postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
