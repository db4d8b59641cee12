/*
 * Passes the item the user picks in the series adapter to panel.presenter.updateSeriesItem. The
 * presenter is read at click time.
 */
package app.series.panel;

import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;

public class SeriesSelectListener implements NewSeriesPluginAdapter.OnSeriesSelectListener {
    public final VerticalSeriesPanel panel;
    public SeriesSelectListener(VerticalSeriesPanel panel){
        this.panel = panel;
    }

    @Override
    public void onSeriesSelected(NewSeriesPluginAdapter.NewSeriesInfo info) {
        panel.presenter.updateSeriesItem(info);
    }
}
