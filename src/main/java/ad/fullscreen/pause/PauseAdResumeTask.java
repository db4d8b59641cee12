/*
 * Delayed task that resets the presenter's contentReady flag to false and resumes the callback,
 * but only if the callback reports the ad is still showing.
 */
package ad.fullscreen.pause;

public class PauseAdResumeTask implements Runnable {
    public final FullScreenPausePresenter presenter;

    public PauseAdResumeTask(FullScreenPausePresenter pausePresenter) {
        this.presenter = pausePresenter;
    }

    @Override
    public void run() {
        this.presenter.contentReady = false;
        if (this.presenter.callback.isShowing()) {
            this.presenter.callback.onResume();
        }
    }
}
