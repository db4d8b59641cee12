/*
 * Runnable created by PlayerEventBridge.onComplete: when run it logs "onComplete" and calls
 * onComplete on the service's eventListener, and does nothing more if no listener is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class CompleteTask implements Runnable {
    public final PlayerEventBridge bridge;

    public CompleteTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onComplete");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onComplete();
        }
    }
}
