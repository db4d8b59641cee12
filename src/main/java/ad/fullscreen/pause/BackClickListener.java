/*
 * Handles taps on the back button by asking the presenter's player control to hide its controls;
 * it keeps no state.
 */
package ad.fullscreen.pause;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final FullScreenPausePresenter presenter;

    public BackClickListener(FullScreenPausePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.playerContext.playerControl.hideControls();
    }

}
