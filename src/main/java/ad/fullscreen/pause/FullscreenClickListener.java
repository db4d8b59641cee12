/*
 * Handles taps on the fullscreen container: passes the player control's current isAdShowing state
 * to setFullScreen, then releases the presenter and posts the remove notification with TRUE.
 */
package ad.fullscreen.pause;

import android.view.View;

public class FullscreenClickListener implements View.OnClickListener {

    public final FullScreenPausePresenter presenter;

    public FullscreenClickListener(FullScreenPausePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.playerContext.playerControl.setFullScreen(
                presenter.playerContext.playerControl.isAdShowing()
        );
        presenter.release();
        presenter.playerContext.playerControl.setProperty("kubus://player/notification/ad_pause_full_screen_remove", Boolean.TRUE);
    }

}
