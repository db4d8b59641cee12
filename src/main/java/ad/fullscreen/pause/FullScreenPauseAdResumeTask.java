/*
 * Delayed task that clears a PauseAdView's dismissed flag and then resumes its listener, but only
 * if the ad is still showing.
 */
package ad.fullscreen.pause;

public class FullScreenPauseAdResumeTask implements Runnable {
    public final PauseAdView presenter;

    public FullScreenPauseAdResumeTask(PauseAdView pauseAdView) {
        this.presenter = pauseAdView;
    }

    @Override
    public void run() {
        this.presenter.dismissed = false;
        if (this.presenter.listener.isShowing()) {
            this.presenter.listener.onResume();
        }
    }
}
