package com.youku.player2.plugin.screenshot2.request;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;

/**
 * Base of the cut-video (screenshot sharing) mtop requests: a subclass sets the API name and
 * version in its constructor and builds the request from them and ParamsMap in doMtopRequest.
 */
public abstract class MtopBaseLoadRequest {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_ECODE;
    public HashMap<String, Object> ParamsMap = new HashMap<>();

    public abstract ApiID doMtopRequest(HashMap<String, Object> map, MtopCallback mtopCallback);

    /** The map as the request's JSON data string. */
    public static String convertMapToDataStr(Map<String, Object> map) {
        return ReflectUtil.convertMapToDataStr(map);
    }
}
