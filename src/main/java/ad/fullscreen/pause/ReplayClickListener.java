/*
 * Click handler whose only action is to ask the host player control to hide its controls.
 */
package ad.fullscreen.pause;

import android.view.View;

public class ReplayClickListener implements View.OnClickListener {
    public final PauseAdView owner;

    public ReplayClickListener(PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.playerControl.hideControls();
    }

}
