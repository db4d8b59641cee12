/*
 * Runnable created by PlayerEventBridge.onPreviewEnd: when run it logs "onPreviewEnd" and calls
 * onPreviewEnd on the service's eventListener, skipping it when none is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class PreviewEndTask implements Runnable {
    public final PlayerEventBridge bridge;

    public PreviewEndTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onPreviewEnd");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onPreviewEnd();
        }
    }
}
