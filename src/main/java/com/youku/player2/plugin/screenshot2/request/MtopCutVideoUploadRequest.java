/*
 * Sends the cut-video report through mtop, at version 2.0 unlike its sibling requests.
 * doMtopRequest builds the request from the fixed name and version, the inherited NEED_ECODE flag
 * and the caller's parameters. It then returns the ApiID of the built call with the caller's
 * callback attached.
 */
package com.youku.player2.plugin.screenshot2.request;

import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;

public class MtopCutVideoUploadRequest extends MtopBaseLoadRequest {
    public MtopCutVideoUploadRequest() {
        this.API_NAME = "mtop.youku.guide.cut.video.report";
        this.VERSION = "2.0";
    }

    @Override // com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest
    public ApiID doMtopRequest(HashMap<String, Object> hashMap, MtopCallback mtopCallback) {
        // Replaces any earlier ParamsMap on this instance with the caller's map.
        this.ParamsMap = hashMap;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(this.ParamsMap));
        return MtopProvider.getInstance().build(mtopRequest, DebugConfig.getTtid()).b(mtopCallback).e();
    }
}
