package com.youku.community.postcard.utils;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Response;
import com.youku.planet.postcard.view.subview.usecase.MtopError;

import java.nio.charset.StandardCharsets;

import app.context.AppContext;
import app.core.net.callback.ResponseCallback;
import app.network.mtop.call.MtopCall;
import app.network.mtop.call.MtopCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Gateway calls of the community post cards: e builds the request of an api with the request
 * object as its JSON data; f sends it and hands the answer, as an IResponse, to the callback.
 */
public class MtopUtil {

    /** A failed gateway answer as an error: its return code and message. */
    public static class ErrorException extends MtopError {
        public ErrorException(String retCode, String retMessage) {
            setMtopCode(retCode);
            setMtopMessage(retMessage);
        }
    }

    public static MtopRequest e(String api, String version, Object data) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(false);
        request.setData(data == null ? "{}" : JSON.toJSONString(data));
        return request;
    }

    public static void f(MtopRequest request, boolean needSession, MethodEnum method, final ResponseCallback callback) {
        request.setNeedSession(needSession);
        MtopCall call = MtopCall.build(Mtop.instance("INNER", AppContext.getAppContext()), request);
        call.setMethod(method);
        call.callback = new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
                deliver(response, callback);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                deliver(response, callback);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                deliver(response, callback);
            }
        };
        call.start();
    }

    /**
     * Sends a built request (its api, version and data) and hands the answer to the page-arch
     * callback; a session is used when the request or needSession asks for one.
     */
    public static void sendRequest(com.youku.arch.data.Request request, boolean needSession, MethodEnum method, final app.home.arch.request.ResponseCallback callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        mtopRequest.setNeedEcode(request.needEcode);
        mtopRequest.setData(request.getData() == null ? "{}" : request.getData());
        f(mtopRequest, request.needSession || needSession, method, new ResponseCallback() {
            @Override
            public void onFilter(com.youku.arch.io.IResponse response) {
                if (callback != null) {
                    callback.onFilter(response);
                }
            }

            @Override
            public void onResponse(com.youku.arch.io.IResponse response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /** Same as sendRequest. */
    public static void request(com.youku.arch.data.Request request, boolean needSession, MethodEnum method, app.home.arch.request.ResponseCallback callback) {
        sendRequest(request, needSession, method, callback);
    }

    private static void deliver(MtopResponse mtopResponse, ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        Response.Builder builder = new Response.Builder();
        if (mtopResponse != null) {
            builder.retCode = mtopResponse.isApiSuccess() ? Response.SUCCESS : mtopResponse.getRetCode();
            builder.retMessage = mtopResponse.getRetMsg();
            if (mtopResponse.getBytedata() != null) {
                builder.rawData = new String(mtopResponse.getBytedata(), StandardCharsets.UTF_8);
            }
        }
        Response response = new Response(builder);
        callback.onFilter(response);
        callback.onResponse(response);
    }
}
