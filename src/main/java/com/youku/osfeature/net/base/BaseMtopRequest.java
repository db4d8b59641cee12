package com.youku.osfeature.net.base;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;

/**
 * A gateway request of the OS-feature (widget) module: the api it calls, the parameters of the
 * request being sent, and how the parameters become the request's data string.
 */
public abstract class BaseMtopRequest {
    /** The api called; set by the request's maker. */
    public String API_NAME;
    /** The parameters of the request being sent. */
    public HashMap<String, Object> mParamsMap;

    /** Sends the request with the parameters; the listener hears the answer. */
    public abstract ApiID doMtopRequest(HashMap<String, Object> params, MtopCallback listener);

    /** The parameters as the request's JSON data string. */
    public static String convertMapToDataStr(Map<String, ?> params) {
        return ReflectUtil.convertMapToDataStr(params);
    }
}
