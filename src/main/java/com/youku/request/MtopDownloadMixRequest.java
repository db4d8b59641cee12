package com.youku.request;

import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;

import com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;

/**
 * Asks the server for the episodes of a show for the cache (offline download) panel, a page at a time. The parameters are sent as the request's data and the answer goes
 * to the given callback.
 */
public class MtopDownloadMixRequest extends MtopBaseLoadRequest {
    public MtopDownloadMixRequest() {
        this.API_NAME = "mtop.youku.download.mix.list";
        this.VERSION = "1.0";
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> hashMap, MtopCallback mtopCallback) {
        this.ParamsMap = hashMap;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(this.ParamsMap));
        return MtopProvider.getInstance().build(mtopRequest, DebugConfig.getTtid()).b(mtopCallback).e();
    }
}
