/*
 * Click listener that forwards every tap on its view to the presenter callback's onClick,
 * whichever view was tapped.
 */
package ad.fullscreen.pause;

import android.view.View;

public class ControlClickListener implements View.OnClickListener {
    public final FullScreenPausePresenter presenter;

    public ControlClickListener(FullScreenPausePresenter pausePresenter) {
        this.presenter = pausePresenter;
    }

    @Override
    public void onClick(View v) {
        this.presenter.callback.onClick();
    }
}
