/*
 * Runnable created by PlayerEventBridge.onScreenShotFinished: when run it logs
 * "onScreenShotFinished" and calls onScreenShotFinished on the service's eventListener, skipping
 * it when none is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class ScreenShotFinishedTask implements Runnable {
    public final PlayerEventBridge bridge;
    public ScreenShotFinishedTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onScreenShotFinished");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onScreenShotFinished();
        }
    }
}
