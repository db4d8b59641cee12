/*
 * Click listener that asks the player to leave full-screen pause-ad mode by posting the
 * exit-request notification through the presenter, with no payload.
 */
package ad.fullscreen.pause;

import android.view.View;

public class FullScreenExitClickListener implements View.OnClickListener {
    public final FullScreenPausePresenter presenter;

    public FullScreenExitClickListener(FullScreenPausePresenter pausePresenter) {
        this.presenter = pausePresenter;
    }

    @Override
    public void onClick(View v) {
        this.presenter.postEvent("kubus://player/notification/ad_pause_full_screen_exit_request", null);
    }
}
