/*
 * Wraps the feed-load MTOP API. The constructor fixes the API name and version inherited from the
 * base request. doMtopRequest copies them into a new MtopRequest, turns the parameter map into the
 * request's data string with the base class converter, and builds the call with the debug ttid and
 * the given callback. It returns the resulting ApiID.
 */
package com.youku.player2.plugin.fullscreenrecommend.request;

import app.core.service.api.config.DebugConfig;
import app.core.mtop.MtopProvider;
import net.mtop.callback.MtopCallback;

import com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

public class FullScreenFeedRecommendDataRequest extends MtopBaseLoadRequest {

    public FullScreenFeedRecommendDataRequest() {
        this.API_NAME = "mtop.youku.feeds.load";
        this.VERSION = "1.0";
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> hashMap, MtopCallback mtopFinishListener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(hashMap));
        return MtopProvider.getMtop().build(mtopRequest, DebugConfig.getTtid()).b(mtopFinishListener).e();
    }
}
