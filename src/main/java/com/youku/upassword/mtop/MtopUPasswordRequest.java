package com.youku.upassword.mtop;

import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;

import com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;

/** Asks the gateway what a shared password (clipboard or photo text) stands for. */
public class MtopUPasswordRequest extends MtopBaseLoadRequest {
    public MtopUPasswordRequest() {
        this.API_NAME = "mtop.youku.upassword.query";
        this.VERSION = "1.0";
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> hashMap, MtopCallback mtopCallback) {
        if (hashMap != null) {
            this.ParamsMap = hashMap;
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(this.ParamsMap));
        return MtopProvider.getInstance().build(mtopRequest, DebugConfig.getTtid()).b(mtopCallback).e();
    }
}
