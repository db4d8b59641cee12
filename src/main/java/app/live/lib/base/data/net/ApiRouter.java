package app.live.lib.base.data.net;

import com.alibaba.fastjson.JSON;

import app.network.mtop.call.MtopCall;
import app.network.mtop.call.MtopCallback;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestFactory;

import c.i0.h0.e.a_2;
import c.i0.h0.e.f_2;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Prepares gateway (mtop) requests of the live room and routes their answers to a MtopCallback.
 */
public class ApiRouter {
    private static final ApiRouter INSTANCE = new ApiRouter();

    public static ApiRouter getInstance() {
        return INSTANCE;
    }

    /** Fills the request: api name, version, ecode flag and the params as its data. */
    public void prepare(MtopRequest request, String api, String version, boolean needEcode, Map<String, String> params) {
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        Map<String, String> data = params == null ? new HashMap<String, String>() : params;
        request.dataParams = data;
        request.setData(JSON.toJSONString(data));
    }

    /** Sets the listener of the call: the answer goes to callback (with the given context object). */
    public void send(f_2 call, String api, Map<String, String> params, boolean needEcode, final Object context, final MtopCallback callback) {
        call.j = new a_2() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object ctx) {
                if (callback != null) {
                    callback.onSuccess(requestType, response, outDo, context);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object ctx) {
                if (callback != null) {
                    callback.onError(requestType, response, context);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object ctx) {
                if (callback != null) {
                    callback.onSystemError(requestType, response, context);
                }
            }
        };
    }

    /** Sends api (version "1.0") with the params as its data; the answer goes to callback on the main thread. */
    public void request(String api, Map<String, String> params, boolean needEcode, MtopCallback callback) {
        MtopRequest request = new MtopRequest();
        prepare(request, api, "1.0", needEcode, params);
        MtopCall call = MtopCall.build(Dsl.getService(IRequestFactory.class).getMtopInstance(), request);
        call.callback = callback;
        call.start();
    }
}
