/*
 * Runnable created by PlayerEventBridge.onPause: when run it logs "onPause" and calls onPause on
 * the service's eventListener, skipping the call when no listener is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class PauseTask implements Runnable {
    public final PlayerEventBridge bridge;

    public PauseTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onPause");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onPause();
        }
    }
}
