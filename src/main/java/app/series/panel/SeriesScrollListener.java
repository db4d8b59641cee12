/*
 * Tracks the grid's scroll state for the panel: each change is stored in scrollState, which
 * SeriesAttachListener reads, and when scrolling stops the visible rows are reported to the
 * presenter.
 */
package app.series.panel;

import androidx.recyclerview.widget.RecyclerView;

public class SeriesScrollListener extends RecyclerView.OnScrollListener {
        public final SeriesPanel panel;

        public SeriesScrollListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            this.panel.scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                SeriesPanel.reportVisibleItems(this.panel, this.panel.recyclerView,this.panel.adapter);
            }
        }
    }
