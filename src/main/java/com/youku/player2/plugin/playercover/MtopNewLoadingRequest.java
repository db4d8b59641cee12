package com.youku.player2.plugin.playercover;

import app.base.device.info.SystemInfo2;
import app.core.mtop.MtopProvider;

import com.youku.player2.arch.mtop.BaseMtopRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import t.d.b.e_2;

/**
 * Asks the player's position service for the cover (loading picture) materials: the answer holds
 * them under modelData, "play-loading".
 */
public class MtopNewLoadingRequest extends MtopBaseLoadRequest {

    public MtopNewLoadingRequest() {
        this.API_NAME = "mtop.youku.xspace.play.position.preload.query";
        this.VERSION = "1.0";
    }

    /** Requests the "play-loading" position; the callback gets the answer. */
    public ApiID doMtopRequest(e_2 mtopCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("positionTag", "play-loading");
        map.put("terminal", "android");
        map.put("debug", "0");
        map.put("gray", false);
        map.put("systemInfo", new SystemInfo2().toString());
        return doMtopRequest(map, mtopCallback);
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> map, e_2 mtopCallback) {
        this.ParamsMap = map;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(BaseMtopRequest.convertMapToDataStr(map));
        return MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).b(mtopCallback).e();
    }
}
