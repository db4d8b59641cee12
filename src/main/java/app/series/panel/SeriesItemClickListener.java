/*
 * Adapter callback for a tapped series entry; it hands the entry's info straight to the
 * presenter's updateSeriesItem, and the panel does no other work.
 */
package app.series.panel;

import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;

public class SeriesItemClickListener implements NewSeriesPluginAdapter.OnSeriesClickListener {
        public final SeriesPanel panel;

        public SeriesItemClickListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onSeriesClick(NewSeriesPluginAdapter.NewSeriesInfo info) {
            this.panel.presenter.updateSeriesItem(info);
        }
    }
