package com.youku.middlewareservice_impl.provider.vip;

import com.alibaba.fastjson.JSON;

import app.context.AppContext;
import app.middleware.vip.VipMtopDowngradeProvider;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import t.d.b.e_2;
import t.d.b.i_2;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * The VIP gateway provider that VipApiClient loads by name: calls go through the app's "INNER"
 * gateway instance, and an answer's data is parsed with fastjson into the caller's class.
 */
public class VipMtopDowngradeProviderImpl implements VipMtopDowngradeProvider {

    /** The gateway listener of a downgraded VIP request, for which the busy toast is shown. */
    public interface DowngradeCallback {
    }

    @Override
    public MtopBuilder getMtopBuilder(MtopRequest request) {
        Mtop mtop = Mtop.instance("INNER", AppContext.getAppContext());
        return mtop.build(request, mtop.g());
    }

    @Override
    public <T> void addMtopBuilderListener(MtopBuilder builder, final Class<T> clazz,
            final VipApiClient.ApiListener<T> listener, final String traceId) {
        if (listener == null) {
            return;
        }
        builder.b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                MtopResponse response = event.a;
                if (response == null || !response.isApiSuccess()) {
                    if (response == null) {
                        response = new MtopResponse();
                    }
                    listener.onFailure(new ApiResponse<T>(traceId, response));
                    return;
                }
                String json = response.getDataJsonObject() != null ? response.getDataJsonObject().toString() : "";
                T data;
                try {
                    data = json.isEmpty() ? null : JSON.parseObject(json, clazz);
                } catch (Exception e) {
                    listener.onFailure(new ApiResponse<T>(response, traceId, e.getMessage()));
                    return;
                }
                listener.onSuccess(new ApiResponse<T>(response, json, traceId, data));
            }
        });
    }
}
