package app.core.service.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import t.d.b.e_2;
import t.d.b.i_2;

/** Sends the player's gateway calls with their parameters as JSON data. */
public final class MtopClient {

    private MtopClient() {
    }

    /** A new parameter map of a call; a non-empty source is passed as "source". */
    public static HashMap<String, Object> createParams(String source) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        return params;
    }

    /**
     * Sends the call on the gateway; the listener hears the answer. Without a gateway instance it
     * hears a failed answer at once.
     */
    public static void request(e_2 listener, String apiName, String version, boolean needLogin,
                               Map<String, String> headers, Map<String, Object> params) {
        Mtop mtop = MtopProvider.getInstance();
        if (mtop == null) {
            if (listener != null) {
                listener.onFinished(new i_2(new MtopResponse(apiName, version, "FAIL_SYS_NO_GATEWAY", "no gateway")), null);
            }
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(TextUtils.isEmpty(version) ? "1.0" : version);
        request.setNeedSession(needLogin);
        request.setData(params == null ? "{}" : JSON.toJSONString(params));
        MtopBuilder call = mtop.build(request, MtopProvider.getTtid());
        if (headers != null) {
            call.headers(headers);
        }
        if (listener != null) {
            call.b(listener);
        }
        call.e();
    }
}
