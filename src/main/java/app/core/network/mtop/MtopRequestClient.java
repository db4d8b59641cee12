package app.core.network.mtop;

import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;

import com.youku.player2.plugin.screenshot2.request.MtopBaseLoadRequest;

import download.vip.acc.LegalCallback;
import download.vip.acc.MtopCallback;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Sends a gateway request built from a request object (its API name and version) and the given
 * parameters, and hands the answer to the callback parsed as the given type.
 */
public class MtopRequestClient {

    public static <T> ApiID execute(MtopBaseLoadRequest request, Map<String, String> params,
                                    LegalCallback<T> callback, Class<T> dataType) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        if (params != null) {
            data.putAll(params);
        }
        return send(request, data, new MtopCallback(dataType, callback));
    }

    /** Sends the request with the parameters as its data; the answer goes to the listener. */
    public static ApiID send(MtopBaseLoadRequest request, HashMap<String, Object> params,
                             net.mtop.callback.MtopCallback listener) {
        request.ParamsMap = params;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedEcode(request.NEED_ECODE);
        mtopRequest.setData(MtopBaseLoadRequest.convertMapToDataStr(params));
        return MtopProvider.getInstance().build(mtopRequest, DebugConfig.getTtid()).b(listener).e();
    }
}
