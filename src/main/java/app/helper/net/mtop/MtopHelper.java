package app.helper.net.mtop;

import com.alibaba.fastjson.JSON;

import app.core.mtop.MtopProvider;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import net.mtop.callback.MtopCallback;

/** Builds and sends gateway (mtop) requests. */
public class MtopHelper {

    public static MtopRequest buildRequest(String api, String version, boolean needSession, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(needSession);
        request.setNeedEcode(needEcode);
        return request;
    }

    /** Puts params (as JSON) into request's data and returns that data. */
    public static String applyParams(Map params, MtopRequest request) {
        String data = JSON.toJSONString(params == null ? new HashMap<>() : params);
        request.setData(data);
        return data;
    }

    /** Sends request with data, the headers and method; callback hears the answer. */
    public static void send(String data, MtopRequest request, Map headers, MethodEnum method, MtopCallback callback) {
        if (data != null) {
            request.setData(data);
        }
        MtopBuilder builder = MtopProvider.getBuilderFactory().build(request, MtopProvider.getEnvConfig());
        if (builder == null) {
            if (callback != null) {
                callback.onFinished(null, null);
            }
            return;
        }
        if (headers != null && !headers.isEmpty()) {
            Map<String, String> values = new HashMap<>();
            for (Object key : headers.keySet()) {
                values.put(String.valueOf(key), String.valueOf(headers.get(key)));
            }
            builder.headers(values);
        }
        if (method != null) {
            builder.reqMethod(method);
        }
        if (callback != null) {
            builder.b(callback);
        }
        builder.e();
    }
}
