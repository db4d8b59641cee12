/*
 * While the vertical series list is moving, each child attachment checks whether the first visible
 * row is the ad row at position 1. If it is, the panel's ad controller is asked to request an ad.
 */
package app.series.panel;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SeriesChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
   public final VerticalSeriesPanel panel;
    public SeriesChildAttachListener(VerticalSeriesPanel panel){
        this.panel = panel;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Attachments while idle, such as during the first layout, are ignored.
        // SeriesScrollListener2 keeps panel.scrollState current.
        if (panel.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) panel.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // 11 is the ad item view type
            if (firstCompletelyVisiblePosition == 1
                    && panel.adapter.getItemViewType(firstCompletelyVisiblePosition) == 11) {
                // scrollHelper is null after hide() and stays null until onAdReplaced creates it
                // again.
                if (null != panel.scrollHelper) {
                    panel.scrollHelper.requestAd();
                }
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
