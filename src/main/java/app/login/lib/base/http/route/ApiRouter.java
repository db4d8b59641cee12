package app.login.lib.base.http.route;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.network.mtop.call.MtopCall;
import app.network.mtop.call.MtopCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends a Laifeng HTTP request that {@link ApiRouteTable} routes to the mtop gateway and hands the
 * gateway's answer to the LFHttpClient callback as an LFHttpClient.OkHttpResponse.
 */
public class ApiRouter {

    private static final ApiRouter INSTANCE = new ApiRouter();

    public static ApiRouter getInstance() {
        return INSTANCE;
    }

    /** Fills the request: api name from the route table (the url itself when absent), version, params as JSON data. */
    public void prepareRequest(MtopRequest request, String url, String version, boolean needEcode,
                               Map<String, String> params) {
        String apiName = ApiRouteTable.routes.get(url);
        request.setApiName(TextUtils.isEmpty(apiName) ? url : apiName);
        request.setVersion(TextUtils.isEmpty(version) ? "1.0" : version);
        request.setNeedEcode(needEcode);
        if (params != null) {
            request.dataParams = params;
            request.setData(JSON.toJSONString(params));
        }
    }

    /** Sets the method and the callback that turns the gateway answer into an OkHttpResponse. */
    public void bindCallback(MtopCall call, final String url, Map<String, String> params, boolean useGetMethod,
                             final LFHttpClient.ResponseCallback callback, Object context) {
        call.setMethod(useGetMethod ? MethodEnum.GET : MethodEnum.POST);
        call.context = context;
        call.callback = new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
                deliver(url, response, true, callback);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                deliver(url, response, false, callback);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                deliver(url, response, false, callback);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static void deliver(String url, MtopResponse response, boolean success, LFHttpClient.ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        LFHttpClient.OkHttpResponse okHttpResponse = new LFHttpClient.OkHttpResponse();
        okHttpResponse.url = url;
        okHttpResponse.realUrl = url;
        if (response != null) {
            okHttpResponse.code = response.getResponseCode();
            okHttpResponse.responseMessage = response.getRetMsg();
            String data = response.getDataJsonObject() != null ? response.getDataJsonObject().toString()
                    : (response.getBytedata() != null ? new String(response.getBytedata(), StandardCharsets.UTF_8) : null);
            okHttpResponse.responseBody = data;
            okHttpResponse.responseData = data;
        }
        okHttpResponse.responseCode = success ? LFHttpClient.ResponseStatus.SUCCESS.getResponStatus()
                : LFHttpClient.ResponseStatus.FAILD.getResponStatus();
        if (success) {
            okHttpResponse.response = LFHttpClient.getInstance().convertResponse(okHttpResponse.responseData, callback);
            callback.onCompleted(okHttpResponse);
        } else {
            callback.onException(okHttpResponse);
        }
    }
}
