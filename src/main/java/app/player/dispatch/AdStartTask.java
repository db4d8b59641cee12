package app.player.dispatch;

import app.common.helpers.MiscUtils;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

import java.util.Map;

public class AdStartTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final InternalPlayerEventListener.ADType type;
    public final Map data;

    public AdStartTask(PlayerEventBridge bridge, InternalPlayerEventListener.ADType type, Map data) {
        this.bridge = bridge;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        bridge.service.logMessage(MiscUtils.newBuilder("onAdStart type=").append(type).append(" data=").append(data.toString()).toString());
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onAdStart(type, data);
        }
    }

}
