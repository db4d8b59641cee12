package app.media.smallvideo.task.sdk.core.mtop;

import android.text.TextUtils;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import t.d.b.i_2;

/**
 * Sends task-service gateway calls through the app's gateway instance.
 */
public class MtopClient {
    public static final MtopClient instance = new MtopClient();

    /** The value as JSON text, for a request parameter. */
    public static String toJson(Object value) {
        return com.alibaba.fastjson.JSON.toJSONString(value);
    }

    /** The gateway call for the request; null without a gateway instance. */
    public static MtopBuilder buildRequestConfig(mtopsdk.mtop.domain.MtopRequest request) {
        Mtop mtop = MtopProvider.getInstance();
        return mtop == null ? null : mtop.build(request, MtopProvider.getTtid());
    }

    /** Sends the call; without one (no gateway) the callback hears a failed answer at once. */
    public static void sendRequest(mtopsdk.mtop.domain.MtopRequest request, MtopBuilder call, t.d.b.e_2 callback) {
        if (call == null) {
            if (callback != null) {
                callback.onFinished(new i_2(new MtopResponse(request.getApiName(), request.getVersion(), "FAIL_SYS_NO_GATEWAY", "no gateway")), null);
            }
            return;
        }
        if (callback != null) {
            call.b(callback);
        }
        call.e();
    }

    /**
     * Sends the call described by builder. Without a gateway instance the adapter hears a failed
     * answer at once.
     */
    public void send(MtopRequest.MtopRequestBuilder builder) {
        Mtop mtop = MtopProvider.getInstance();
        if (mtop == null) {
            if (builder.adapter != null) {
                builder.adapter.onFinished(new i_2(new MtopResponse(builder.apiName, builder.version, "FAIL_SYS_NO_GATEWAY", "no gateway")), null);
            }
            return;
        }
        mtopsdk.mtop.domain.MtopRequest request = new mtopsdk.mtop.domain.MtopRequest();
        request.setApiName(builder.apiName);
        request.setVersion(TextUtils.isEmpty(builder.version) ? "1.0" : builder.version);
        request.setNeedEcode(builder.needEcode);
        request.setNeedSession(builder.needLogin);
        request.setData(builder.data == null ? "{}" : builder.data);
        MtopBuilder call = mtop.build(request, MtopProvider.getTtid());
        if (builder.adapter != null) {
            call.b(builder.adapter);
        }
        call.e();
    }
}
