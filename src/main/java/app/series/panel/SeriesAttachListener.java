/*
 * Asks for an ad while the series grid scrolls: whenever a child view attaches, if the first
 * visible grid position is 0 and the adapter reports view type 11 there, the panel's ad controller
 * requests an ad.
 */
package app.series.panel;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SeriesAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        public final SeriesPanel panel;

        public SeriesAttachListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // scrollState is written by SeriesScrollListener, so attaches that happen while the
            // list is idle are ignored here.
            if (this.panel.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            LinearLayoutManager lm = (GridLayoutManager) this.panel.recyclerView.getLayoutManager();
            if (lm != null) {
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    if (this.panel.adapter.getItemViewType(firstVisibleItemPosition) == 11) {
                        // The controller stays null until onAdReplaced creates it, and hide sets
                        // it back to null.
                        if (this.panel.seriesListLoader != null) {
                            this.panel.seriesListLoader.requestAd();
                        }
                    }
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    }
