/*
 * Click handler that does not act itself but posts a full-screen exit request through the owning
 * pause ad view.
 */
package ad.fullscreen.pause;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final PauseAdView owner;

    public ExitClickListener(final PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        this.owner.postEvent("kubus://player/notification/ad_pause_full_screen_exit_request", null);
    }
}
