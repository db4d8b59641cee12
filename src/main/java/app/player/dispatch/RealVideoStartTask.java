package app.player.dispatch;

import android.text.TextUtils;

import lib.player.ups.model.AudioInfo;
import app.player.util3.PlayerUtils;
import app.stream.MediaStream;
import app.stream.MediaSourceImpl;
import app.media.player.dispatch.source.SourceInfo;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.axpinterface.PlayerAction;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;
import java.util.Map;

public class RealVideoStartTask implements Runnable {

    public final PlayerEventBridge bridge;

    public RealVideoStartTask(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.service.logMessage("onRealVideoStart");
        bridge.service.currentPlayItem.realVideoStarted = true;
        bridge.service.currentPlayItem.updateProgress((int) bridge.service.player.getCurrentPosition());
        bridge.service.currentPlayItem.duration = bridge.service.player.getDuration();

        if (bridge.service.playParams.type == PlayDefinition.PlayType.VOD) {
            MediaSourceImpl fromSource = bridge.service.primaryStream;
            MediaSourceImpl toSource = bridge.service.secondaryStream;
            bridge.service.secondaryStream = null;
            bridge.service.primaryStream = null;
            if (fromSource != null && toSource != null) {
                bridge.service.currentPlayItem.mediaSource = toSource;
                Map<String, Object> map = PlayerUtils.recordQualitySwitch(bridge.service.context, fromSource.getQuality(), toSource.getQuality());
                bridge.service.logMessage("onQualityChangeFinish true from=" + fromSource + " to=" + toSource);
                bridge.service.notifyQualityChanged(true, map);
                bridge.service.player.getEventDispatcher().onQualityChangeFinish(true, map);
            }
            if (!TextUtils.isEmpty(bridge.service.currentPlayItem.getParam("tempLangCode", null))) {
                bridge.service.playerEventListener.onLanguageChangeFinish(true, new HashMap<String, Object>());
            }

            AudioInfo audioProfile = (AudioInfo) bridge.service.currentPlayItem.playContext.extras.get("tempAudio");
            if (audioProfile != null) {
                if ("client".equals(audioProfile.audio_effect_type)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("audio_filter", audioProfile.audio_filter);
                    bridge.service.player.invokeAction(PlayerAction.UPDATE_SOUND_EFFECT_FILTER, map);
                }
                bridge.service.notifyAudioSwitchFinished(true, new HashMap<String, Object>());
            } else {
                String playUrl = bridge.service.currentPlayItem.mediaSource.getPath();
                if (playUrl != null && playUrl.contains("hbr")) {
                    PlayerUtils.handleHbrUrl(bridge.service.context, playUrl);
                }

                if (bridge.service.currentPlayItem.isPanorama()) {
                    HashMap<String, Object> map = new HashMap<>();
                    bridge.service.currentPlayItem.getPlayErrorCode();
                    map.put("vrMode", 101);
                    map.put("vrType", bridge.service.currentPlayItem.getVrType());
                    bridge.service.player.invokeAction(PlayerAction.SWITCH_PLAYER_MODE, map);
                }
            }

        }


        for (InternalPlayerEventListener listener : bridge.service.player.getEventDispatcher().listeners) {
            listener.onRealVideoStart();
        }

        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onRealVideoStart();
        }

        if (bridge.service.playParams.type == PlayDefinition.PlayType.LIVE) {
            if ("1".equals(bridge.service.playParams.getParam("change_quality", null))) {
                bridge.service.playParams.extraParams.remove("change_quality");
                Quality fromQ = Quality.UNKNOWN;
                Quality toQ = bridge.service.currentPlayItem.mediaSource.getQuality();
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", fromQ);
                map.put("to", toQ);
                bridge.service.logMessage("onQualityChangeFinish true");
                bridge.service.notifyQualityChanged(true, map);
            }
        }

        if (bridge.service.playParams.type == PlayDefinition.PlayType.VOD) {
            MediaStream source = bridge.service.currentPlayItem.mediaSource;
            if (source instanceof MediaSourceImpl) {
                SourceInfo play = ((MediaSourceImpl) source).sourceInfo;
                if (play != null && play.isPreview()) {
                    bridge.service.workerHandler.postDelayed(new SourceRequestTask(this), 1000);
                }
            }
        }
    }

}
