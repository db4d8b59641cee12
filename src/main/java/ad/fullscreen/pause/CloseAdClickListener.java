/*
 * Close button handler: it sets the player's full-screen state from its ad-showing flag, releases
 * the pause ad view, then posts the removal notification property.
 */
package ad.fullscreen.pause;

import android.view.View;

public class CloseAdClickListener implements View.OnClickListener {
    public final PauseAdView owner;

    public CloseAdClickListener(final PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        this.owner.host.playerControl.setFullScreen(this.owner.host.playerControl.isAdShowing());
        this.owner.release();
        this.owner.host.playerControl.setProperty("kubus://player/notification/ad_pause_full_screen_remove", Boolean.TRUE);
    }
}
