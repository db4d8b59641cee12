/*
 * Runnable created by PlayerEventBridge.onPlayerEvent for every event name except processData,
 * branching on the name. replayWithRequest, when the service has playParams, merges the event data
 * into those params and requests play info again, or reports error 57000 when the replay cannot be
 * built. onSelectTrackFinished routes a track-switch result to a language, silent or audio
 * completion path using the player's current play info. Any other name, including
 * replayWithRequest with no playParams, is forwarded unchanged to eventListener.
 */
package app.player.dispatch;

import android.text.TextUtils;
import android.util.Log;

import app.media.monitor.MonitorBus;
import app.media.monitor.EventTracker2;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import lib.player.ups.model.UpsInfo;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlayerEventTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final String eventName;
    public final Map data;

    public PlayerEventTask(PlayerEventBridge bridge, String eventName, Map data) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void run() {
        PlayerEventBridge bridge = this.bridge;
        String eventName = this.eventName;
        Map data = this.data;
        PlayerService service = bridge.service;
        PlayParams playParams = service.playParams;
        PlaySession session = service.player.getCurrentPlayInfo();
        if ("replayWithRequest".equals(eventName) && playParams != null) {
            // Every entry of data is copied into playParams, so each value must be a String or the
            // cast fails.
            for (String key : (Set<String>)data.keySet()) {
                playParams.putParam(key, (String)data.get(key));
            }
            PlayRequestParams requestParams = playParams.requestParams;
            if (requestParams != null) {
                requestParams.replay = true;
                // Only the exact string "1" disables H.265; when it is absent or anything else,
                // h265Supported stays 0, so the replay is still requested but the event is not
                // forwarded.
                boolean disableH265 = "1".equals(data.get("disableH265"));
                int h265Supported = 0;
                if (disableH265) {
                    playParams.requestParams.h265Disabled = true;
                    // The H.265 check runs only on a VOD session; a null session or any other play
                    // type takes the error branch below and returns without requesting play info.
                    if (session != null && session.playContext.type == PlayDefinition.PlayType.VOD) {
                        PlayInfoResponse playInfo = (ExtendedPlayInfoResponse) session.playInfo;
                        if (playInfo != null) {
                            UpsPlayInfoParser parser = playInfo.playInfoItem;
                            if (parser != null) {
                                UpsInfo upsInfo = parser.playInfo;
                                if (upsInfo != null) {
                                    JSONObject json = upsInfo.getClientAbility();
                                    if (json != null) {
                                        try {
                                            // Example: clientAbility {"h265":1} gives 1, so the
                                            // event is forwarded later; any other value gives 0.
                                            h265Supported = json.getIntValue("h265") != 1 ? 0 : 1;
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        bridge.service.logMessage("PlayIdParams为空，无法进行重试");
                        String stackTraceString = Log.getStackTraceString(new Throwable());
                        MonitorBus monitorBus = bridge.service.playerSession;
                        String message = MiscUtils.concat("PlayIdParams为空", stackTraceString);
                        ((EventTracker2) monitorBus).reportError(57000, message, null);
                        bridge.service.playerEventListener.onError(57000);
                        return;
                    }
                }
                // Reached only when the replay goes ahead; disableUpsCache is set on every such
                // request, with or without the H.265 flag.
                playParams.requestParams.params.put("disableUpsCache", "1");
                bridge.service.requestPlayInfo(playParams);
                // Outside listeners hear of replayWithRequest only when the request disabled H.265
                // and the device reported H.265 support; otherwise a log line is written instead.
                if (h265Supported != 0) {
                    InternalPlayerEventListener listener = bridge.service.eventListener;
                    if (listener != null) {
                        listener.onPlayerEvent(eventName, data);
                    }
                } else {
                    bridge.service.logMessage("手机自己不支持h265，降级不需要对外进行通知。");
                }
            } else {
                // With no requestParams to mark as a replay, this makes the same 57000 report and
                // onError call as the non-VOD case, and requests no play info.
                bridge.service.logMessage("PlayIdParams为空，无法进行重试");
                String stackTraceString = Log.getStackTraceString(new Throwable());
                MonitorBus monitorBus = bridge.service.playerSession;
                String message = MiscUtils.concat("PlayIdParams为空", stackTraceString);
                ((EventTracker2) monitorBus).reportError(57000, message, null);
                bridge.service.playerEventListener.onError(57000);
            }
        } else if ("onSelectTrackFinished".equals(eventName)) {
            if (session != null) {
                Boolean trueValue = Boolean.TRUE;
                // Only a Boolean TRUE counts as success; a String "true" or a missing key gives
                // false.
                boolean success = trueValue.equals(data.get("success"));
                // A pending "tempLangCode" takes priority, and the result goes to
                // playerEventListener.onLanguageChangeFinish.
                if (!TextUtils.isEmpty(session.getParam("tempLangCode", null))) {
                    bridge.service.playerEventListener.onLanguageChangeFinish(success, data);
                } else if (trueValue.equals(session.playContext.extras.get("selectTrackNotCallback"))) {
                    session.putContextValue("selectTrackNotCallback", null);
                    bridge.service.logMessage(MiscUtils.newBuilder("切音轨完成不需要回调 obj=").append(data.get("obj")).toString());
                } else if (session.playContext.extras.get("tempAudio") != null) {
                    HashMap map1 = new HashMap();
                    map1.put("msg", success ? "音轨音效切换成功" : "音轨音效切换失败");
                    map1.put("obj", data.get("obj"));
                    bridge.service.notifyAudioSwitchFinished(success, map1);
                }
            }
        } else {
            InternalPlayerEventListener listener = bridge.service.eventListener;
            if (listener != null) {
                listener.onPlayerEvent(eventName, data);
            }
        }
    }
}
