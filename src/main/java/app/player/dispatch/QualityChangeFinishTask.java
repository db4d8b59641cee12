/*
 * Runnable created by PlayerEventBridge.onQualityChangeFinish that completes a stream switch from
 * the streams the service holds in primaryStream (from) and secondaryStream (to). With both
 * present it makes the target the current item's media source, records the quality change, tells
 * the service and the player's event dispatcher, and for panorama items sends a player-mode
 * switch; otherwise it only reports failure.
 */
package app.player.dispatch;

import app.stream.MediaSourceImpl;
import app.player.util3.PlayerUtils;
import app.common.helpers.MiscUtils;

import com.youku.playerservice.axp.axpinterface.PlayerAction;

import java.util.HashMap;
import java.util.Map;

public class QualityChangeFinishTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final boolean success;
    public final Object data;

    public QualityChangeFinishTask(PlayerEventBridge bridge, boolean success, Object data) {
        this.bridge = bridge;
        this.success = success;
        this.data = data;
    }

    @Override
    public void run() {
        PlayerService service = this.bridge.service;
        MediaSourceImpl fromStream = service.primaryStream;
        MediaSourceImpl toStream = service.secondaryStream;
        // Both fields are cleared before use, so a pending pair is consumed by one finish event
        // and a repeated event finds nulls and reports failure.
        service.primaryStream = null;
        service.secondaryStream = null;
        if (fromStream != null && toStream != null) {
            // Set even when success is false, as long as both streams were present.
            service.currentPlayItem.mediaSource = toStream;
            Map<String, Object> map = PlayerUtils.recordQualitySwitch(service.context, fromStream.getQuality(), toStream.getQuality());
            String s = toStream.getStreamType();
            if (s != null && s.contains("hbr")) {
                PlayerUtils.saveLastHbrStreamType(this.bridge.service.context, s);
            }
            this.bridge.service.logMessage(MiscUtils.newBuilder("onQualityChangeFinish ").append(this.success).append(" from=").append(fromStream).append(" to=").append(toStream).toString());
            this.bridge.service.notifyQualityChanged(this.success, map);
            this.bridge.service.player.getEventDispatcher().onQualityChangeFinish(this.success, this.data);
            if (this.bridge.service.currentPlayItem.isPanorama()) {
                HashMap<String, Object> map1 = new HashMap<>();
                this.bridge.service.currentPlayItem.getPlayErrorCode();
                map1.put("vrMode", 101);
                map1.put("vrType", this.bridge.service.currentPlayItem.getVrType());
                service.player.invokeAction(PlayerAction.SWITCH_PLAYER_MODE, map1);
            }
        } else {
            // This path skips the player's event dispatcher and sends no map.
            service.notifyQualityChanged(false, null);
        }
    }
}
