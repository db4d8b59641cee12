/*
 * Runnable created by PlayerEventBridge.onScreenShotVideoEncoderMode: when run it passes the
 * stored mode to the service's eventListener if one is set; unlike the other screenshot tasks it
 * writes no log line.
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class ScreenShotEncoderModeTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final int mode;

    public ScreenShotEncoderModeTask(PlayerEventBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public void run() {
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onScreenShotVideoEncoderMode(this.mode);
        }
    }
}
