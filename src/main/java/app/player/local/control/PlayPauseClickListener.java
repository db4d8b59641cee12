/*
 * Click handler that forwards each click to togglePlayPause on the owning plugin of the
 * ControlView, read at click time.
 */
package app.player.local.control;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {
    public final ControlView controlOverlay;

    public PlayPauseClickListener(ControlView controlView) {
        this.controlOverlay = controlView;
    }

    @Override
    public void onClick(View v) {
        controlOverlay.plugin.togglePlayPause();
    }
}
