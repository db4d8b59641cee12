/*
 * Copies the vertical panel's RecyclerView scroll state into panel.scrollState. Whenever scrolling
 * settles to idle, it passes the rows now on screen to the presenter through setSeriesList.
 */
package app.series.panel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;

import java.util.ArrayList;

import player.series.ad.SeriesPresenter;

public class SeriesScrollListener2 extends RecyclerView.OnScrollListener {
   public final VerticalSeriesPanel panel;
    public SeriesScrollListener2(VerticalSeriesPanel panel){
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // This is stored before the idle check, so SeriesChildAttachListener sees every state,
        // including dragging and settling.
        panel.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView seriesView = panel.recyclerView;
            NewSeriesPluginAdapter adapter = panel.adapter;
            SeriesPresenter presenter = panel.presenter;
            RecyclerView.LayoutManager layoutManager = seriesView.getLayoutManager();
            ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> visibleItems;
            // The panel installs a GridLayoutManager, which extends LinearLayoutManager, so the
            // else branch is the usual one. Any other manager sends null to the presenter.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                visibleItems = null;
            } else {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Both ends of the range are included. Each end is -1 (RecyclerView.NO_POSITION)
                // when nothing is visible.
                visibleItems = adapter.getItemsInRange(linearLayoutManager.findFirstVisibleItemPosition(),
                        linearLayoutManager.findLastVisibleItemPosition());
            }
            presenter.setSeriesList(visibleItems);
        }
    }
}
