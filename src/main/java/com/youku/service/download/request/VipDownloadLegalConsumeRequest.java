package com.youku.service.download.request;

import com.alibaba.fastjson.JSONObject;
import com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;

import net.mtop.callback.MtopCallback;

/**
 * Tells the server how many seconds of download acceleration a user who is not a member has
 * used, so the time is deducted from the grant.
 */
public class VipDownloadLegalConsumeRequest extends MtopBaseLoadRequest {

    public VipDownloadLegalConsumeRequest() {
        this.API_NAME = "mtop.youku.download.legal.consume";
        this.VERSION = "1.0";
    }

    /** The request's "request" parameter: the used seconds as JSON. */
    public String getDefautParams(int consumeCount) {
        JSONObject params = new JSONObject();
        params.put("consumeCount", consumeCount);
        return params.toJSONString();
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> map, MtopCallback mtopCallback) {
        return app.core.network.mtop.MtopRequestClient.send(this, map, mtopCallback);
    }
}
