/*
 * Forwards the action to the presenter's onHide; the null check makes it do nothing while no
 * presenter has been set.
 */
package app.series.panel;

import app.player.helpers.ActionCallback;

public class HideCallback implements ActionCallback {
        public final SeriesPanel panel;

        public HideCallback(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onAction() {
            if (this.panel.presenter != null) {
                this.panel.presenter.onHide();
            }
        }
    }
