package app.player.dispatch;

public class BufferingUpdateTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final int percent;

    public BufferingUpdateTask(PlayerEventBridge bridge, int percent) {
        this.bridge = bridge;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onBufferingUpdate(percent);
        }
    }

}
