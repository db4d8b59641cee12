package app.player.speedpanel;

import android.view.View;

/**
 * Set on the ad container so taps there stop at it and never reach the content view, whose
 * listener hides the panel.
 */
public class SpeedAdClickListener implements View.OnClickListener{

    public SpeedAdClickListener(HorizontalSpeedPanel panel) {
    }

    @Override
    public void onClick(View v) {
        // Consumes the click without any action
    }
}
