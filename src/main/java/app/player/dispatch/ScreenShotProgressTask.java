/*
 * Runnable created by PlayerEventBridge.onScreenShotProgress: it stores the progress value and,
 * when run, logs "onScreenShotProgress progress=" followed by that value, then passes it to the
 * service's eventListener if one is set.
 */
package app.player.dispatch;

import app.common.helpers.MiscUtils;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class ScreenShotProgressTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final int progress;

    public ScreenShotProgressTask(PlayerEventBridge bridge, int progress) {
        this.bridge = bridge;
        this.progress = progress;
    }

    @Override
    public void run() {
        bridge.service.logMessage(MiscUtils.newBuilder("onScreenShotProgress progress=").append(this.progress).toString());
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onScreenShotProgress(this.progress);
        }
    }
}
