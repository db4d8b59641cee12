/*
 * Item click handler for the color weak panel: it applies the chosen mode to the player and then
 * closes the panel.
 */
package app.player.weakcolor.ui;

import android.view.View;

import app.listener.ListenerRegistry;
import app.plugin3.BasePlugin2;
import app.player.util3.PlayerUtils;

public class WeakColorItemListener implements ListenerRegistry.Listener {
    public final WeakColorView owner;

    public WeakColorItemListener(WeakColorView weakColorView) {
        this.owner = weakColorView;
    }

    @Override
    public void onEvent(Object obj, int i) {
        WeakColorView weakColorView = this.owner;
        View view = (View) obj;
        BasePlugin2 presenter = weakColorView.presenter;
        if (presenter != null) {
            // The int from the registry is passed on as the mode; without a presenter, only the
            // hide below runs.
            PlayerUtils.applyColorBlindMode(i, presenter.getPlayerContext());
        }
        weakColorView.hide();
    }
}
