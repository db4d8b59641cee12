package app.player.dispatch;

public class EndLoadingTask implements Runnable {

    public final PlayerEventBridge bridge;

    public EndLoadingTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onEndLoading");
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onEndLoading();
        }
    }

}
