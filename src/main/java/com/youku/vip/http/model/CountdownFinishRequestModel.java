package com.youku.vip.http.model;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * The request sent when a membership banner's countdown ends, asking for the benefits that now
 * apply to its touch point. Its data is the given parameters plus the touch-point code.
 */
public class CountdownFinishRequestModel extends MtopRequest {
    public static final String API_NAME = "mtop.youku.vip.dsp.countdown.finish";
    public static final String VERSION = "1.0";

    private final JSONObject params;

    public CountdownFinishRequestModel(JSONObject params) {
        this.params = params != null ? params : new JSONObject();
        setApiName(API_NAME);
        setVersion(VERSION);
        setNeedEcode(false);
        setNeedSession(false);
        setData(this.params.toJSONString());
    }

    public void setTypeIdAndTouchPointCode(String code) {
        params.put("typeIdAndTouchPointCode", code);
        setData(params.toJSONString());
    }
}
