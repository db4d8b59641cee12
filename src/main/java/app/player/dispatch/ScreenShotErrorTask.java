/*
 * Runnable created by PlayerEventBridge.onScreenShotError: it stores the error code and, when run,
 * logs "onScreenShotError errorCode=" followed by that code, then passes the same code to the
 * service's eventListener if one is set.
 */
package app.player.dispatch;

import app.common.helpers.MiscUtils;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

public class ScreenShotErrorTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final int errorCode;

    public ScreenShotErrorTask(PlayerEventBridge bridge, int errorCode) {
        this.bridge = bridge;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        bridge.service.logMessage(MiscUtils.newBuilder("onScreenShotError errorCode=").append(this.errorCode).toString());
        InternalPlayerEventListener listener = bridge.service.eventListener;
        if (listener != null) {
            listener.onScreenShotError(this.errorCode);
        }
    }
}
