/*
 * Runnable created by PlayerEventBridge.onPrepared: when run it logs "onPrepared" and calls
 * onPrepared on the service's eventListener, skipping it when none is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class PreparedTask implements Runnable {
    public final PlayerEventBridge bridge;

    public PreparedTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onPrepared");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onPrepared();
        }
    }
}
