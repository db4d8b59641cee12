package app.player.dispatch;

import android.text.TextUtils;

import app.media.audio.model.AudioEffectInfo;
import app.player.util3.PlayerUtils;
import app.media.player.dispatch.module.PlayerListener;
import app.media.player.dispatch.source.MediaSource;
import app.stream.MediaSourceImpl;
import app.media.player.dispatch.source.SourceInfo;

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
        bridge.service.currentPlayItem.updatePosition((int) bridge.service.player.getCurrentPosition());
        bridge.service.currentPlayItem.duration = bridge.service.player.getDuration();

        if (bridge.service.playParams.playType == PlayDefinition.PlayType.VOD) {
            MediaSourceImpl fromSource = bridge.service.qualityFromSource;
            MediaSourceImpl toSource = bridge.service.qualityToSource;
            bridge.service.qualityToSource = null;
            bridge.service.qualityFromSource = null;
            if (fromSource != null && toSource != null) {
                bridge.service.currentPlayItem.source = toSource;
                Map<String, Object> map = PlayerUtils.buildQualityChangeMap(bridge.service.context, fromSource.getQuality(), toSource.getQuality());
                bridge.service.logMessage("onQualityChangeFinish true from=" + fromSource + " to=" + toSource);
                bridge.service.notifyQualityChanged(true, map);
                bridge.service.player.getEventDispatcher().onQualityChangeFinish(true, map);
            }
            if (!TextUtils.isEmpty(bridge.service.currentPlayItem.getString("tempLangCode", null))) {
                bridge.service.languageHandler.onLanguageChangeFinish(true, new HashMap<String, Object>());
            }

            AudioEffectInfo audioProfile = (AudioEffectInfo) bridge.service.currentPlayItem.playContext.extras.get("tempAudio");
            if (audioProfile != null) {
                if ("client".equals(audioProfile.audio_effect_type)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("audio_filter", audioProfile.audio_filter);
                    bridge.service.player.doAction(PlayerAction.UPDATE_SOUND_EFFECT_FILTER, map);
                }
                bridge.service.notifyAudioSwitch(true, new HashMap<String, Object>());
                return;
            } else {
                String playUrl = bridge.service.currentPlayItem.source.getUrl();
                if (playUrl != null && playUrl.contains("hbr")) {
                    PlayerUtils.handleHbrUrl(bridge.service.context, playUrl);
                }

                if (bridge.service.currentPlayItem.isVrVideo()) {
                    HashMap<String, Object> map = new HashMap<>();
                    bridge.service.currentPlayItem.prepareVr();
                    map.put("vrMode", 101);
                    map.put("vrType", bridge.service.currentPlayItem.getVrType());
                    bridge.service.player.doAction(PlayerAction.SWITCH_PLAYER_MODE, map);
                }
            }

        }


        for (PlayerListener listener : bridge.service.player.getEventDispatcher().listeners) {
            listener.onRealVideoStart();
        }

        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onRealVideoStart();
        }

        if (bridge.service.playParams.playType == PlayDefinition.PlayType.LIVE) {
            if ("1".equals(bridge.service.playParams.getString("change_quality", null))) {
                bridge.service.playParams.extras.remove("change_quality");
                Quality fromQ = Quality.UNKNOWN;
                Quality toQ = bridge.service.currentPlayItem.source.getQuality();
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", fromQ);
                map.put("to", toQ);
                bridge.service.logMessage("onQualityChangeFinish true");
                bridge.service.notifyQualityChanged(true, map);
            }
        }

        if (bridge.service.playParams.playType == PlayDefinition.PlayType.VOD) {
            MediaSource source = bridge.service.currentPlayItem.source;
            if (source instanceof MediaSourceImpl) {
                SourceInfo play = ((MediaSourceImpl) source).sourceInfo;
                if (play != null && play.isPreview()) {
                    bridge.service.playerHandler.postDelayed(new SourceRequestTask(this), 1000);
                }
            }
        }
    }

}
