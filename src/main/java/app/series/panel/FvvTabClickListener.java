/*
 * Handles taps on the fvv tab: hides the retry view, asks the presenter to show the series panel,
 * then restyles the tabs through selectFvvTab.
 */
package app.series.panel;

import android.view.View;

public class FvvTabClickListener implements View.OnClickListener {
        public final SeriesPanel panel;

        public FvvTabClickListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            this.panel.retryView.setVisibility(View.GONE);
            this.panel.presenter.showSeriesPanel();
            this.panel.selectFvvTab();
        }
    }
