/*
 * Handles the result of a mirror's play-control request. When the control object is non-null, both
 * paths first hand it to OnePlaybackMirror.onPlayControlResult. On failure, the callback may
 * report a pay error for the current segment. It then builds a payload holding any ad JSON and
 * passes it with channelKey to the player holder, unless play has already started. On success, it
 * stores a payment-state map holding the control and payType 0.
 */
package c.q0.j2.e.player;

import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import player.LiveRequestCallback;
import base.media.live.playback.mirror.player.PlayerHolder;
import live.room.resource.LiveResourceUtils;
import app.player.playinfo.SegmentInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.live.dago.oneplayback.OnePlaybackMirror;

import java.util.HashMap;

/**
 * Represents a mirror request play control callback.
 */
public class PlayControlCallback implements LiveRequestCallback {
    public final OnePlaybackMirror mirror;
    public final String channelKey;

    public PlayControlCallback(OnePlaybackMirror mirror, String channelKey) {
        this.mirror = mirror;
        this.channelKey = channelKey;
    }

    @Override
    public void onFailed(LivePlayControl livePlayControl, SegmentInfo currentSegmentInfo) {
        HashMap<String, Object> pay = new HashMap<>();
        PlayerHolder playerHolder = mirror.playerHolder;

        if (livePlayControl != null) {
            OnePlaybackMirror.onPlayControlResult(mirror, livePlayControl);
            // The remote switch defaults to "1", so the pay-error step runs unless the config
            // returns another value; it also needs non-null segment info.
            if ("1".equals(LiveResourceUtils.getRemoteConfigString("live_channel_player", "live_vod_transition_send_weex", "1")) && currentSegmentInfo != null) {
                mirror.handlePayError(currentSegmentInfo.index, livePlayControl);
            }
            if (livePlayControl.ad && !TextUtils.isEmpty(livePlayControl.adJsonStr)) {
                pay.put("adJson", livePlayControl.adJsonStr);
                try {
                    JSONArray seats = JSON.parseObject(livePlayControl.adJsonStr)
                            .getJSONArray("seats");
                    // Only a parsed ad object with a non-empty "seats" array clears
                    // hasStartedPlay; bad JSON is ignored, and the ad JSON stays in the payload.
                    if (seats != null && !seats.isEmpty()) {
                        mirror.hasStartedPlay.set(false);
                    }
                } catch (Exception ignored) { }
            }
        }

        if (playerHolder != null) {
            // Clearing hasStartedPlay above forces this notify even after play began; with no
            // control or no ad, the payload sent is an empty map.
            if (!mirror.hasStartedPlay.get()) {
                playerHolder.notifyResult(channelKey, pay);
            }
        }
    }

    @Override
    public void onSuccess(LivePlayControl livePlayControl) {
        if (DebugConfig.isEnabled()) {
            Log.e("OnePlayback", livePlayControl == null ? "" : livePlayControl.adInfo);
        }
        if (livePlayControl != null) {
            OnePlaybackMirror.onPlayControlResult(mirror, livePlayControl);
            HashMap<String, Object> pay1 = new HashMap<>();
            pay1.put("playControl", livePlayControl);
            pay1.put("payType", 0);
            OnePlaybackMirror.putPaymentState(mirror, pay1);
        }
    }
}
