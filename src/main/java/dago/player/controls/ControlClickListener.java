/*
 * Forwards every click on the view it listens to on to the presenter held by the shared controls
 * object, without checking which view was clicked.
 */
package dago.player.controls;

import android.view.View;

public class ControlClickListener implements View.OnClickListener{
    public final DagoPlayerControls controls;

    public ControlClickListener(DagoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.presenter.onButtonClick();
    }
}
