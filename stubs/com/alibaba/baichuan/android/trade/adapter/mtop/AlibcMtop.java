// Stand-in for the Alibaba trade SDK gateway adapter (com.alibaba.baichuan): sends the call through the gateway client
// (mtopsdk stand-in) on a background thread and hands back the answer.
package com.alibaba.baichuan.android.trade.adapter.mtop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class AlibcMtop implements NetworkClient {
    private static final AlibcMtop INSTANCE = new AlibcMtop();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static AlibcMtop getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean sendRequest(final NetworkRequestListener listener, final NetworkRequest request) {
        if (request == null || request.apiName == null) {
            return false;
        }
        final MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.apiName);
        mtopRequest.setVersion(request.apiVersion);
        mtopRequest.setNeedSession(request.needLogin);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(request.paramMap));
        EXECUTOR.execute(() -> {
            int timeout = request.timeOut > 0 ? request.timeOut * 1000 : 15000;
            MtopResponse mtopResponse = Mtop.instance("INNER", null).build(mtopRequest, null)
                    .reqMethod(request.isPost ? MethodEnum.POST : MethodEnum.GET)
                    .setConnectionTimeoutMilliSecond(timeout)
                    .setSocketTimeoutMilliSecond(timeout)
                    .syncRequest();
            NetworkResponse response = new NetworkResponse();
            response.isSuccess = mtopResponse.isApiSuccess();
            response.errorCode = mtopResponse.getRetCode();
            response.errorMsg = mtopResponse.getRetMsg();
            response.jsonData = mtopResponse.getDataJsonObject() == null ? null : mtopResponse.getDataJsonObject().toString();
            if (listener != null) {
                if (response.isSuccess) {
                    listener.onSuccess(request.requestType, response);
                } else {
                    listener.onError(request.requestType, response);
                }
            }
        });
        return true;
    }
}
