package com.youku.playerservice.axp.playinfo;

import android.content.Context;

import app.core.mtop.MtopProvider;
import app.player.dispatch.play.PlayParams;
import app.player.playinfo.LivePlayState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** The play-info answer of a live room; it is of play-info type LIVE. */
public class PlayInfoLiveResponse extends PlayInfoResponse {
    public final Context context;
    /** The extra data the live service sent with the room's play control (JSON text). */
    public String extraData;

    public PlayInfoLiveResponse(Context context, PlayParams playParams) {
        this.context = context;
        this.playParams = playParams;
        this.playInfoType = com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayInfoType.LIVE;
    }

    /** The room's play state (its control and whether it may play). */
    public void setLiveState(LivePlayState state) {
        this.livePlayState = state;
    }

    /**
     * The call that asks the edge (raphael) service for the streams of a live task: the service's
     * API and version are named in the task's dye config ("api", "v"), which is sent along with the
     * task's parameters.
     */
    public static class RaphaelMtopRequest {
        public final String config;

        public RaphaelMtopRequest(String config) {
            this.config = config;
        }

        /** Sends the call on the caller's thread; null when the config names no API or there is no network layer. */
        public MtopResponse doMtopRequest(Map<String, Object> params) {
            JSONObject dye = null;
            try {
                dye = JSON.parseObject(config);
            } catch (Exception e) {
                // not JSON: no API to call
            }
            String api = dye != null ? dye.getString("api") : null;
            Mtop mtop = MtopProvider.getMtop();
            if (api == null || api.isEmpty() || mtop == null) {
                return null;
            }
            String version = dye.getString("v");
            Map<String, Object> data = new HashMap<>();
            if (params != null) {
                data.putAll(params);
            }
            data.put("config", config);
            MtopRequest request = new MtopRequest();
            request.setApiName(api);
            request.setVersion(version != null && !version.isEmpty() ? version : "1.0");
            request.setNeedSession(false);
            request.setData(JSON.toJSONString(data));
            return mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).syncRequest();
        }
    }
}
