package app.player.dispatch;

public class StartLoadingTask implements Runnable {

    public final PlayerEventBridge bridge;

    public StartLoadingTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onStartLoading");
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onStartLoading();
        }
    }

}
