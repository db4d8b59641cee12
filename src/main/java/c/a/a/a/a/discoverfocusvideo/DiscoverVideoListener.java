/*
 * Forwards the track switch's play-start and first-frame events to the presenter's uiHandler as
 * empty messages 1 and 2. The handling then runs on that handler's thread, not the caller's.
 */
package c.a.a.a.a.discoverfocusvideo;

import com.alibaba.vase.v2.petals.discoverfocusvideo.presenter.DiscoverFocusVideoPresenter;

import app.core.feed.action.TrackSwitch;

public class DiscoverVideoListener implements TrackSwitch.SwitchListener {
    public final DiscoverFocusVideoPresenter presenter;
    public DiscoverVideoListener(DiscoverFocusVideoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onPlayStart() {
        presenter.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFirstFrame() {
        presenter.uiHandler.sendEmptyMessage(2);
    }
}
