/*
 * Handles taps on the episode tab: hides the retry view, makes the presenter refresh the series
 * list, then restyles the tabs through selectEpisodeTab.
 */
package app.series.panel;

import android.view.View;

public class NormalTabClickListener implements View.OnClickListener {
        public final SeriesPanel panel;

        public NormalTabClickListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            this.panel.retryView.setVisibility(View.GONE);
            this.panel.presenter.refreshSeries();
            this.panel.selectEpisodeTab();
        }
    }
