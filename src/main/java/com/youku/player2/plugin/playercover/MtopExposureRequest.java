package com.youku.player2.plugin.playercover;

import android.text.TextUtils;

import app.base.device.info.SystemInfo2;
import app.core.mtop.MtopProvider;

import com.youku.player2.arch.mtop.BaseMtopRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import t.d.b.e_2;

/**
 * Tells the position service that a cover material was shown, by the material's metaId; nobody
 * waits for the answer.
 */
public class MtopExposureRequest extends MtopBaseLoadRequest {

    public MtopExposureRequest() {
        this.API_NAME = "mtop.youku.xspace.eventtrack.logbymetaid";
        this.VERSION = "1.0";
    }

    /** Logs one exposure of the material; an empty metaId sends nothing. */
    public ApiID doMtopRequest(String metaId) {
        if (TextUtils.isEmpty(metaId)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("metaId", metaId);
        map.put("gray", false);
        map.put("debug", false);
        map.put("terminal", "android");
        map.put("eventType", "exposure");
        map.put("systemInfo", new SystemInfo2().toString());
        return doMtopRequest(map, null);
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
