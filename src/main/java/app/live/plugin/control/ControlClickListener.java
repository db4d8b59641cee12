/*
 * Turns any click on the view it is attached to into a play/pause toggle on the control layer's
 * playback controller.
 */
package app.live.plugin.control;

import android.view.View;

public class ControlClickListener implements View.OnClickListener {

    public final ControlLayerView controls;

    public ControlClickListener(ControlLayerView controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.playbackController.togglePlayback();
    }
}
