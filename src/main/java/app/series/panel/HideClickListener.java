/*
 * Click handler for the panel's outer root view that passes every tap on to the presenter's
 * onHide.
 */
package app.series.panel;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
        public final SeriesPanel panel;

        public HideClickListener(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            this.panel.presenter.onHide();
        }
    }
