package app.media.core.net.adapter;

import ad.request.NetResponse;
import ad.request.ResponseListener;
import app.ad.util3.OneAdLog;
import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands the outcome of one ad request to its listener: onSuccess with the response, or onFailed
 * with the error code and message. The adapter counts both.
 */
public class AdRequestResult implements ResponseInterceptor {
    public final NetAdapters.AdNetAdapter adapter;
    public final ResponseListener listener;
    public final String url;
    public final Map<String, String> params;

    public AdRequestResult(NetAdapters.AdNetAdapter adapter, ResponseListener listener, String url, Map<String, String> params) {
        this.adapter = adapter;
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onResponse(ApiChainContext context) {
        adapter.requestCount++;
        boolean success = context.isSuccess();
        if (!success) {
            adapter.failureCount++;
            OneAdLog.d("AdRequestResult", "request failed: url = " + url + ", code = " + context.code + ", msg = " + context.message);
        }
        if (listener == null) {
            return;
        }
        if (!success) {
            listener.onFailed(context.code == 0 ? -1 : context.code, context.message);
            return;
        }
        NetResponse response = new NetResponse(context.code, context.message, 0, context.body);
        response.success = true;
        if (context.headers != null) {
            response.headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : context.headers.entrySet()) {
                if (field.getKey() != null) {
                    response.headers.add(field.getKey() + ": " + field.getValue());
                }
            }
        }
        listener.onSuccess(response);
    }
}
