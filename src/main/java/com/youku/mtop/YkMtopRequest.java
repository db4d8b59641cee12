package com.youku.mtop;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * A gateway request of the app: a MtopRequest whose data can also be given as a map of request
 * parameters (sent as their JSON object).
 */
public class YkMtopRequest extends MtopRequest {

    /** Sets the request data to the JSON object of the parameters (null sends "{}"). */
    public void setData(Map<String, String> params) {
        setData(params == null ? "{}" : JSON.toJSONString(params));
    }
}
