package com.youku.gameengine.adapter;

import com.alibaba.fastjson.JSON;
import com.youku.gameadapter.YkMockMtopResponse;

/**
 * The mtop requests of the game engine: a game's request (a JSON of api, v, data, ...) goes to the
 * delegate the app sets; without a delegate it fails at once.
 */
public class MtopHelper {

    /** Sends the game's mtop requests (the app's mtop client). */
    public interface RequestDelegate {
        String getInstanceId(String instanceId);

        void request(String params, IMtopResponseListener listener);

        void request(String instanceId, String params, IMtopResponseListener listener);
    }

    private static volatile RequestDelegate delegate;

    public static void setDelegate(RequestDelegate requestDelegate) {
        delegate = requestDelegate;
    }

    public static RequestDelegate getDelegate() {
        return delegate;
    }

    /** Sends the request through the delegate; without one the listener hears a failure. */
    public static void request(String params, IMtopResponseListener listener) {
        RequestDelegate d = delegate;
        if (d == null) {
            notifyListenerFailure(listener, composeFailureResponse(null, null, "noDelegate", "no mtop delegate"));
            return;
        }
        d.request(params, listener);
    }

    public static void notifyListenerFailure(IMtopResponseListener listener, String response) {
        if (listener != null) {
            listener.onFailure(response);
        }
    }

    /** A failure response shaped like mtop's: {"api":..,"v":..,"ret":["CODE::message"],"data":{}}. */
    public static String composeFailureResponse(String api, String version, String code, String message) {
        YkMockMtopResponse response = new YkMockMtopResponse();
        response.api = api;
        response.v = version;
        response.ret = new String[]{(code == null ? "" : code) + "::" + (message == null ? "" : message)};
        response.data = new com.alibaba.fastjson.JSONObject();
        return JSON.toJSONString(response);
    }
}
