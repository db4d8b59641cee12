package app.player.dispatch;

import app.common.helpers.MiscUtils;

public class ErrorTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final int errorCode;

    public ErrorTask(PlayerEventBridge bridge, int errorCode) {
        this.bridge = bridge;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        bridge.service.logMessage(MiscUtils.newBuilder("onError errorCode=").append(errorCode).toString());
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onError(errorCode);
        }
    }

}
