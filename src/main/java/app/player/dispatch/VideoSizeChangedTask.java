package app.player.dispatch;

import app.common.helpers.MiscUtils;

public class VideoSizeChangedTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final int width;
    public final int height;

    public VideoSizeChangedTask(PlayerEventBridge bridge, int width, int height) {
        this.bridge = bridge;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        bridge.service.logMessage(MiscUtils.newBuilder("onVideoSizeChanged wdith=").append(width).append(" height=").append(height).toString());
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onVideoSizeChanged(width, height);
        }
    }

}
