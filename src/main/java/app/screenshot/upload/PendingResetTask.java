/*
 * Runnable that clears the plugin's cut-started flag and, while the share panel is showing,
 * captures multiple frames again.
 */
package app.screenshot.upload;

// 重置剪切标记任务
public class PendingResetTask implements Runnable {
    public final ScreenShotOptPlugin presenter;

    public PendingResetTask(ScreenShotOptPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The flag is cleared before the guards, so it resets even when no capture follows.
        presenter.isCutStarted = false;
        if (presenter.cutView == null) {
            return;
        }
        if (presenter.cutView.isSharePanelHidden()) {
            return;
        }
        presenter.screenShotMultiFrames();
    }
}
