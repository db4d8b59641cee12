/*
 * Runnable created by PlayerEventBridge.onPreviewChange: it keeps the preview object from the
 * callback and, when run, logs "onPreviewChange" and passes that object to the service's
 * eventListener if one is set.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class PreviewChangeTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final Object preview;

    public PreviewChangeTask(PlayerEventBridge bridge, Object preview) {
        this.bridge = bridge;
        this.preview = preview;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onPreviewChange");
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onPreviewChange(this.preview);
        }
    }
}
