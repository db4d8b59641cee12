/*
 * Shows the presenter's default tip with a fixed message for 3000 ms, using the presenter's player
 * context as read at run time.
 */
package app.player.overlay2;

import app.player.helpers.PlayerHelper;

public class OfflineTipRunnable implements Runnable {
    public final FullScreenTopPresenter layer;

    public OfflineTipRunnable(FullScreenTopPresenter fullScreenTopPresenter) {
        this.layer = fullScreenTopPresenter;
    }

    @Override
    public void run() {
        PlayerHelper.showDefaultTip(this.layer.mPlayerContext, "边下边播中，未下载部分需在线播放", 3000, false, null);
    }
}
